/*
 * Record whose key strips any base plan suffix from the id.
 */
package ea;

import app.store.ProductType;

// A store product. Its id may carry a base plan after ':'; products of one base id share a key.
public record StoreProduct(String id, ProductType type) {
    public Key key() {
        int split = id.indexOf(':');
        // "premium:monthly" yields key "premium"; an id without ':' is its own key; only the first
        // ':' splits.
        return new Key(split < 0 ? id : id.substring(0, split));
    }

    // The product id that purchases and queries go by.
    public record Key(String id) {
    }
}
