package diagnostics;

// Signing configuration of a client.
public interface ClientConfig {
}
