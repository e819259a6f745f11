/*
 * Holds one untyped value as given, without checking or converting it.
 */
package o4;

// A product entry holding its value.
public final class ProductEntry {
    public final Object value;

    public ProductEntry(Object value) {
        this.value = value;
    }
}
