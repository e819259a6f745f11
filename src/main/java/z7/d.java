package z7;

// Kind 15: the wall clock.
public final class d {
    public d(int kind) {
    }
}
