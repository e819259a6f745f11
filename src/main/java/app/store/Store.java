/*
 * Two-constant enum; DEVICE_STORE is ordinal 0 and TEST_STORE ordinal 1.
 */
package app.store;

// The store the app sells through: the device's billing store or the test store.
public enum Store {
    DEVICE_STORE,
    TEST_STORE
}
