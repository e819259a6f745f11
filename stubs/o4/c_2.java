// Stands in for the billing library's client connection: which features the store supports.
package o4;

import java.util.Set;

public class c_2 {
    // Response codes: the call succeeded, the feature is not supported, the connection is closed.
    static final int OK = 0, NOT_SUPPORTED = -2, DISCONNECTED = -1;

    private final Set<String> supported;
    private volatile boolean connected = true;

    public c_2(Set<String> supported) {
        this.supported = supported;
    }

    // Ends the connection; later feature checks report it closed.
    public void c() {
        connected = false;
    }

    public h_2 d(String feature) {
        return new h_2(!connected ? DISCONNECTED : supported.contains(feature) ? OK : NOT_SUPPORTED);
    }
}
