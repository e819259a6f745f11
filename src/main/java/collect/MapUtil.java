/*
 * Static map helpers with no state.
 */
package collect;

import java.util.Map;
import results.SuccessResult;

// Map helpers.
public final class MapUtil {
    private MapUtil() {
    }

    // Puts every (key, value) pair into the map in order; a repeated key keeps the last value.
    public static void fillMap(Map<Object, Object> map, Iterable<?> pairs) {
        for (Object pair : pairs) {
            // Each element must be a SuccessResult; anything else throws ClassCastException
            // partway, leaving the earlier pairs already in the map.
            SuccessResult result = (SuccessResult) pair;
            map.put(result.key, result.value);
        }
    }
}
