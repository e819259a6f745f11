/*
 * Single-method callback; result is a boxed Boolean, so it may be null.
 */
package common;

// Receives the outcome of a purchase step once.
public interface PurchaseCallbacks {
    void complete(Boolean result);
}
