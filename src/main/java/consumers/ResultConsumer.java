/*
 * Two-method callback: attach takes a StorefrontResponse, register takes a StorefrontResult.
 */
package consumers;

import app.store.StorefrontResponse;
import app.store.StorefrontResult;

// Receives storefront responses and registers storefront results.
public interface ResultConsumer {
    void attach(StorefrontResponse response);

    void register(StorefrontResult result);
}
