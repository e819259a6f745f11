package r4;

// Kind 15: the uptime clock.
public final class e_2 {
    public e_2(int kind) {
    }
}
