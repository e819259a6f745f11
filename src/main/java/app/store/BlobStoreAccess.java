/*
 * Static helper class; the private constructor stops instances.
 */
package app.store;

import java.util.LinkedHashMap;
import java.util.Map;

// Event properties for storage: entries without a value are left out.
public final class BlobStoreAccess {
    private BlobStoreAccess() {
    }

    public static Map<String, Object> toProperties(Map<String, Object> values) {
        // LinkedHashMap keeps the input's iteration order, so {a=1, b=null, c=3} becomes {a=1,
        // c=3}.
        Map<String, Object> properties = new LinkedHashMap<>();
        values.forEach((key, value) -> {
            if (value != null) {
                properties.put(key, value);
            }
        });
        return properties;
    }
}
