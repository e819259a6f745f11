package inject;

import provide.ValueProvider;

// Builds an instance each time it is asked for one.
public interface InstanceProvider extends ValueProvider {
}
