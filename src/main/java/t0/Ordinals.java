/*
 * Shifts values down by one: 1 becomes 0 and 3 becomes 2, while 0 or any negative value throws.
 */
package t0;

// Values of 1-based int enums as the 0-based ordinals the channel sends.
public final class Ordinals {
    public static int of(int value) {
        if (value < 1) {
            throw new IllegalArgumentException("No constant for " + value);
        }
        return value - 1;
    }
}
