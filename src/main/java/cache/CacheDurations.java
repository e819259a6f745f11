/*
 * Immutable pair of freshness limits that CachePolicy chooses between.
 */
package cache;

// How long cached values stay fresh while the app is in the foreground and in the background.
public record CacheDurations(long foregroundMillis, long backgroundMillis) {
    /**
     * 5 * 60_000 = 300,000 ms (5 minutes); 25 * 3_600_000 = 90,000,000 ms (25 hours).
     */
    public static final CacheDurations standard = new CacheDurations(5 * 60_000L, 25 * 3_600_000L);
}
