/*
 * Single-method consumer taking an untyped value.
 */
package callbacks;

// Receives one value.
public interface ValueCallback {
   void invoke(Object value);
}
