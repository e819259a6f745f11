package app.store;

// A callback taking one value.
public interface l1_2 extends tc.l_2 {
}
