package z4;

import javax.inject.Provider;

// A provider that builds what it supplies.
public interface b_2 extends Provider {
}
