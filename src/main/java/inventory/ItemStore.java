/*
 * Public list of storefront items; remove drops the first element equal to the given item, if
 * present.
 */
package inventory;

import app.store.StorefrontItem;
import java.util.ArrayList;
import java.util.List;

// The storefront items kept for later sessions.
public final class ItemStore {
    public final List<StorefrontItem> items = new ArrayList<>();

    public void remove(StorefrontItem item) {
        items.remove(item);
    }
}
