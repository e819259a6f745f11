/*
 * The constructor accepts a kind but stores nothing, so every instance is identical.
 */
package r4;

// Kind 15: the uptime clock.
public final class UptimeClock {
    public UptimeClock(int kind) {
    }
}
