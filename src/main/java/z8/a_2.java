package z8;

import app.store.a4_2;

// Purchases configuration: offline entitlements on (j), store answers offline (n), settings (h), store (d_3).
public final class a_2 {
    public final boolean j;
    public final boolean n;
    public final Settings h;
    public final a4_2 d_3;

    public a_2(boolean j, boolean n, Settings h, a4_2 d_3) {
        this.j = j;
        this.n = n;
        this.h = h;
        this.d_3 = d_3;
    }

    // a: purchases sync automatically; b: entitlements are computed by the app itself.
    public static final class Settings {
        public final boolean a;
        public final boolean b;

        public Settings(boolean a, boolean b) {
            this.a = a;
            this.b = b;
        }
    }
}
