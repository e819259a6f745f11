/*
 * Immutable value whose only state is the id set at construction.
 */
package app.store;

// One storefront item, known by its id.
public final class StorefrontItem {
    public final String id;

    public StorefrontItem(String id) {
        this.id = id;
    }
}
