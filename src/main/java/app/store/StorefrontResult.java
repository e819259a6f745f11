/*
 * Immutable wrapper around one value of any type, set at construction.
 */
package app.store;

// A storefront result value handed to result consumers and registries.
public final class StorefrontResult {
    public final Object value;

    public StorefrontResult(Object value) {
        this.value = value;
    }
}
