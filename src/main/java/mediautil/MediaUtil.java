/*
 * Static helpers that clamp values and convert frame counts and microseconds, passing TIME_UNSET
 * through conversions untouched.
 */
package mediautil;

// Media time arithmetic.
public final class MediaUtil {
   /**
    * One above Long.MIN_VALUE.
    */
   public static final long TIME_UNSET = -9223372036854775807L;

   private MediaUtil() {
   }

   public static long constrain(long value, long min, long max) {
      return Math.max(min, Math.min(value, max));
   }

   public static long framesToDurationUs(int sampleRate, long frames) {
      // Multiplies before dividing to keep precision: 22050 frames at 44100 Hz gives 500000.
      return frames * 1000000L / sampleRate;
   }

   public static long usToMs(long timeUs) {
      return timeUs == TIME_UNSET ? timeUs : timeUs / 1000L;
   }
}
