/*
 * Two named constants in place of a boolean, so the fallback decision reads plainly where it is
 * used.
 */
package z8;

// Whether a failed offerings fetch falls back to the cached offerings.
public enum Fallback {
    SHOULD_FALLBACK_TO_CACHED_OFFERINGS,
    SHOULD_NOT_FALLBACK
}
