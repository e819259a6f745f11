package app.store;

// The store the app sells through: the device's billing store or the test store.
public enum a4_2 {
    DEVICE_STORE,
    TEST_STORE
}
