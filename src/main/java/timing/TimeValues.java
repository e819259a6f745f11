/*
 * wrap relies on autoboxing, so repeated small values may share one Long instance.
 */
package timing;

// Boxes time readings for event properties.
public final class TimeValues {
    private TimeValues() {
    }

    public static Long wrap(long millis) {
        return millis;
    }
}
