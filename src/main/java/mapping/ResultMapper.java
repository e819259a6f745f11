/*
 * Static helper exposing the key set of a storefront's items map.
 */
package mapping;

import app.store.StorefrontData;

// Reads keys out of loaded results.
public final class ResultMapper {
    private ResultMapper() {
    }

    // The storefront's item ids, in its own order.
    public static Iterable<String> keys(StorefrontData data) {
        // Returns the map's key set view directly, not a copy.
        return data.items.keySet();
    }
}
