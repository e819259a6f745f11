package o7;

// Action-code settings: continue URL (a), iOS bundle (b) and store id (c), Android package (d), install (e),
// minimum version (f), handle in app (g), link domains (j, k).
public final class b_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public boolean e;
    public String f;
    public boolean g;
    public String j;
    public String k;
}
