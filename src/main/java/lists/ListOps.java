/*
 * toList returns a new ArrayList, so changing it leaves the source list untouched.
 */
package lists;

import java.util.ArrayList;
import java.util.List;

// List helpers.
public final class ListOps {
   private ListOps() {
   }

   // A copy the caller may change.
   public static <T> List<T> toList(List<T> items) {
      return new ArrayList<>(items);
   }
}
