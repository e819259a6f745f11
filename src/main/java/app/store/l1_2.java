package app.store;

// A callback taking one value.
public interface l1_2 {
    void invoke(Object value);
}
