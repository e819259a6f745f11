/*
 * Static-only helper; raise always throws IllegalArgumentException and never returns normally.
 */
package shared;

// Raises a failure of the caller's arguments.
public final class Failures {
   private Failures() {
   }

   public static void raise(String message) {
      throw new IllegalArgumentException(message);
   }
}
