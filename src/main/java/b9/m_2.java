package b9;

import android.content.SharedPreferences;
import kotlin.Lazy;
import kotlin.LazyKt;

// The device cache of the product entitlement mapping: preferences (c) and the lazily built key (k).
public final class m_2 {
    public final SharedPreferences c;
    public final Lazy k;

    public m_2(SharedPreferences c, String prefix) {
        this.c = c;
        this.k = LazyKt.lazy(() -> prefix + ".product_entitlement_mapping");
    }
}
