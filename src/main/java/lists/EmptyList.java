/*
 * List.of() gives an immutable list; add or remove throws UnsupportedOperationException.
 */
package lists;

import java.util.List;

// The shared empty, unmodifiable list.
public final class EmptyList {
   public static final List<Object> INSTANCE = List.of();

   private EmptyList() {
   }
}
