package store;

// Cached storefront contents; app.store.StorefrontData is the loaded form.
public class StorefrontData {
}
