package d8;

// Fetches what offline entitlements need: the cached product mapping (b) and the user's purchases (c).
public final class d {
    public final b9.m_2 b;
    public final z8.m_2 c;

    public d(b9.m_2 b, z8.m_2 c) {
        this.b = b;
        this.c = c;
    }
}
