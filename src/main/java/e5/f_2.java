package e5;

// A store of pending event records.
public final class f_2 {
}
