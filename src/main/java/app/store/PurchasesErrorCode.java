/*
 * Two constants; their names appear as they stand in PurchasesError.toString().
 */
package app.store;

// Purchases error codes.
public enum PurchasesErrorCode {
    UnsupportedError,
    CustomerInfoError
}
