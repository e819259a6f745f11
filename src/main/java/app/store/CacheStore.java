/*
 * CopyOnWriteArrayList lets threads iterate the registry while others add to it, without locking.
 */
package app.store;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// The storefront results registered with the cache.
public final class CacheStore {
    public final List<StorefrontResult> registry = new CopyOnWriteArrayList<>();
}
