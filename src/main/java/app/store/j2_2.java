package app.store;

// A purchases error: its code and message.
public final class j2_2 {
    public final k2_2 a;
    public final String b;

    public j2_2(k2_2 a, String b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return a + ": " + b;
    }
}
