/*
 * Single-method failure sink, distinct from the backends interface of the same name.
 */
package billing;

// Completes a pending purchase operation with its error.
public interface PurchaseErrorHandler {
    void completeExceptionally(Exception exc);
}
