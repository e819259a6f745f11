package installations;

// Source of the installation id.
public interface InstallationSource {
}
