/*
 * Single-method callback; the error is untyped, so implementations must check its type themselves.
 */
package c9;

// Receives the failure of a products fetch.
public interface ProductsErrorReceiver {
    void onError(Object error);
}
