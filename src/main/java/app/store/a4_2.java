package app.store;

// The store the app sells through.
public enum a4_2 {
    PLAY_STORE,
    TEST_STORE
}
