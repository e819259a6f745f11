/*
 * Example: pairs (a,1), (b,2), (a,3) give {a=3, b=2}; a keeps its first position. An empty array
 * gives an empty map.
 */
package maps;

import java.util.LinkedHashMap;
import java.util.Map;
import pairs.KeyValue;

// Builds a map from pairs, in order; a later pair replaces an earlier one with the same key.
public final class MapFactory {
    private MapFactory() {
    }

    public static Map<String, Object> of(KeyValue[] pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (KeyValue pair : pairs) {
            map.put(pair.key(), pair.value());
        }
        return map;
    }
}
