package app.store;

// Purchases error codes.
public enum k2_2 {
    UnsupportedError,
    CustomerInfoError
}
