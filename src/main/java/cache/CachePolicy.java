/*
 * Stateless staleness check: forced refreshes and missing timestamps are always stale, otherwise
 * the age is compared with the limit for the current app state.
 */
package cache;

import diagnostics.CacheSettings;
import java.util.Date;

// Decides whether a cached value is stale.
public final class CachePolicy {
    private CachePolicy() {
    }

    public static boolean isExpired(Date timestamp, boolean forceRefresh, CacheSettings settings, CacheDurations durations) {
        if (forceRefresh || timestamp == null) {
            return true;
        }
        long maxAge = settings.appInBackground ? durations.backgroundMillis() : durations.foregroundMillis();
        // At the limit the value already counts as expired: in foreground, stored 300,000 ms ago,
        // 300,000 >= 300,000 is true.
        return System.currentTimeMillis() - timestamp.getTime() >= maxAge;
    }
}
