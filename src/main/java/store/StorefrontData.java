package store;

// Cached storefront contents.
public record StorefrontData(Object value) {
}
