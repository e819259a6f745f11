/*
 * Single-method millisecond clock; EventScheduler receives two of them.
 */
package clock;

// A clock reading in milliseconds.
public interface TimeSource {
    long currentTime();
}
