/*
 * Name-to-backend lookup over a map supplied at construction; DispatchTask resolves an event's
 * backend by name.
 */
package backends;

import java.util.Map;

// The registered transport backends, by name.
public class BackendLookup {
    private final Map<String, PurchaseErrorHandler> backends;

    public BackendLookup(Map<String, PurchaseErrorHandler> backends) {
        this.backends = backends;
    }

    public PurchaseErrorHandler find(String name) {
        // Returns null when no backend is registered under name.
        return backends.get(name);
    }
}
