/*
 * Mutable pair with public fields; a null timestamp makes CachePolicy.isExpired return true.
 */
package cache;

import java.util.Date;

// A cached value and when it was stored.
public final class CachedValue {
    public Object value;
    public Date timestamp;
}
