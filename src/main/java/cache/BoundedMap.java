/*
 * A LinkedHashMap that evicts after an insertion pushes size past maxSize; with accessOrder true
 * the least recently accessed entry goes, otherwise the first inserted.
 */
package cache;

import java.util.LinkedHashMap;
import java.util.Map;

// A map holding at most its initial capacity of entries; the eldest goes first.
public final class BoundedMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public BoundedMap(int maxSize, float loadFactor, boolean accessOrder) {
        super(maxSize, loadFactor, accessOrder);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // With maxSize 2, a third key makes size 3 > 2, so the eldest entry is dropped.
        return size() > maxSize;
    }
}
