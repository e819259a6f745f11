package z4;

import javax.inject.Provider;

// A provider that builds what it supplies.
public interface Factory extends Provider {
}
