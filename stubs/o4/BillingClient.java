// Stands in for the billing library's client connection: which features the store supports.
package o4;

import java.util.Set;

public class BillingClient {
    // Response codes: the call succeeded, the feature is not supported, the connection is closed.
    static final int OK = 0, NOT_SUPPORTED = -2, DISCONNECTED = -1;

    private final Set<String> supported;
    /**
     * Starts connected here, unlike the billing library's client, which must first be connected
     * with startConnection.
     */
    private volatile boolean connected = true;

    public BillingClient(Set<String> supported) {
        this.supported = supported;
    }

    // Ends the connection; later feature checks report it closed.
    public void endConnection() {
        connected = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(!connected ? DISCONNECTED : supported.contains(feature) ? OK : NOT_SUPPORTED);
    }
}
