/*
 * Static collection helpers with no state.
 */
package collect;

import java.util.Collection;

// Collection helpers.
public final class CollectionUtil {
    private CollectionUtil() {
    }

    // The size of a collection, else the given default.
    public static int sizeOrDefault(Iterable<?> items, int fallback) {
        // A Collection answers its size directly; any other Iterable gets fallback without being
        // iterated, so a non-Collection of 10 items with fallback 5 returns 5.
        return items instanceof Collection ? ((Collection<?>) items).size() : fallback;
    }
}
