package checks;

// Argument checks that throw on a missing value.
public final class Checks {
   private Checks() {
   }

   public static void notNull(Object value) {
      if (value == null) {
         throw new NullPointerException("null reference");
      }
   }

   public static void notEmpty(String value) {
      if (value == null || value.isEmpty()) {
         throw new IllegalArgumentException("Given String is empty or null");
      }
   }
}
