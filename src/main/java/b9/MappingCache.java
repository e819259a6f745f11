/*
 * Holds the preferences and a key derived from a prefix; the key string is built on first access
 * and reused after.
 */
package b9;

import android.content.SharedPreferences;
import kotlin.Lazy;
import kotlin.LazyKt;

// The device cache of the product entitlement mapping: its preferences and the lazily built key.
public final class MappingCache {
    public final SharedPreferences preferences;
    public final Lazy key;

    public MappingCache(SharedPreferences preferences, String prefix) {
        this.preferences = preferences;
        // With prefix "app" the key is "app.product_entitlement_mapping".
        this.key = LazyKt.lazy(() -> prefix + ".product_entitlement_mapping");
    }
}
