/*
 * The constructor takes kind but keeps nothing, so all instances are alike.
 */
package z7;

// Kind 15: the wall clock.
public final class WallTimeClock {
    public WallTimeClock(int kind) {
    }
}
