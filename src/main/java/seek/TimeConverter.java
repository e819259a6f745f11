/*
 * Implementations decide how to clamp; the argument is in microseconds.
 */
package seek;

// Maps a time in the stream to a position it can seek to.
public interface TimeConverter {
   long clampPosition(long timeUs);
}
