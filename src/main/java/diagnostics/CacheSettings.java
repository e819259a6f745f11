/*
 * CachePolicy reads appInBackground to choose the background or foreground limit.
 */
package diagnostics;

// Cache state that picks the freshness limit: whether the app is in the background.
public final class CacheSettings {
    public boolean appInBackground;
}
