package pb;

// Answers whether location services are on, through the reply (a).
public final class a_2 {
    public nb.j_2 a;

    public void b(boolean enabled) {
        a.d(enabled);
    }
}
