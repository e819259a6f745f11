package drm;

// Crypto configuration of a DRM session.
public interface CryptoSettings {
}
