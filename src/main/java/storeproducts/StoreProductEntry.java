/*
 * Immutable record; product wraps only an id, and basePlans is the list as given.
 */
package storeproducts;

import java.util.List;

// A store product with the ids of its base plans.
public record StoreProductEntry(Product product, List<String> basePlans) {
    public record Product(String id) {
    }
}
