package inject;

// Builds an instance on request.
public interface InstanceProvider {
    Object get();
}
