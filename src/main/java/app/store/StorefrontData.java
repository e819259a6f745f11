/*
 * Storefront snapshot holding an id-to-item map and a details entry; lookups go straight to the
 * map it was given.
 */
package app.store;

import java.util.Map;
import o4.ProductEntry;

// Loaded storefront: its items by id and the details entry.
public final class StorefrontData extends store.StorefrontData {
    public final Map<String, StorefrontItem> items;
    public final ProductEntry details;

    public StorefrontData(Map<String, StorefrontItem> items, ProductEntry details) {
        this.items = items;
        this.details = details;
    }

    public StorefrontItem findItem(String id) {
        // Returns null for an unknown id, as Map.get does.
        return items.get(id);
    }
}
