/*
 * Adapts BillingClient to the loading.ProductDetailsLoader interface; the supported set goes to
 * the BillingClient constructor, and load only calls endConnection.
 */
package billing;

import java.util.Set;
import o4.BillingClient;

// The billing connection as the loader sees it: loading after a disconnect ends the connection.
public final class ProductDetailsLoader extends BillingClient implements loading.ProductDetailsLoader {
    public ProductDetailsLoader(Set<String> supported) {
        super(supported);
    }

    @Override
    public void load() {
        endConnection();
    }
}
