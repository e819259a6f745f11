/*
 * Static helper that only logs a warning under tag ArgumentChecks; it never throws.
 */
package checks;

import android.util.Log;

// Reports arguments of a type an operation can't read.
public final class ArgumentChecks {
   private ArgumentChecks() {
   }

   public static void reportUnsupported() {
      Log.w("ArgumentChecks", "Unsupported arguments type; expected a Map or a JSONObject");
   }
}
