package y4;

import backends.BackendLookup;
import backends.PurchaseErrorHandler;
import java.util.Map;

// The registered event backends, found by name.
public final class d extends BackendLookup {
    public d(Map<String, PurchaseErrorHandler> backends) {
        super(backends);
    }
}
