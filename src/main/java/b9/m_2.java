package b9;

import android.content.SharedPreferences;

// The device cache of the product entitlement mapping: preferences (c) and the lazily built key (k).
public final class m_2 {
    public final SharedPreferences c;
    public final gc.k_2 k;

    public m_2(SharedPreferences c, String prefix) {
        this.c = c;
        this.k = new gc.k_2(() -> prefix + ".product_entitlement_mapping");
    }
}
