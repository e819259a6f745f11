/*
 * Two-constant enum; SUBS has ordinal 0 and INAPP ordinal 1.
 */
package app.store;

// The kinds of store product: subscriptions, and one-time (in-app) products.
public enum ProductType {
    SUBS,
    INAPP
}
