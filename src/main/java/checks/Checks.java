/*
 * Thin wrappers over Preconditions that discard the checked value and keep only the throwing.
 */
package checks;

// Argument checks that throw on a missing value.
public final class Checks {
   private Checks() {
   }

   public static void notNull(Object value) {
      Preconditions.checkNotNull(value);
   }

   public static void notEmpty(String value) {
      Preconditions.checkNotEmpty(value);
   }
}
