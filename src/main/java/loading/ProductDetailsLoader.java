/*
 * Interface whose single no-argument load method starts product detail loading.
 */
package loading;

// Loads product details; run once the billing connection changes.
public interface ProductDetailsLoader {
    void load();
}
