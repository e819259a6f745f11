/*
 * Static-only helper; contains is true when indexOf finds part anywhere in text.
 */
package text;

// Text helpers.
public final class TextOps {
   private TextOps() {
   }

   public static boolean contains(String text, String part) {
      return text.indexOf(part) >= 0;
   }
}
