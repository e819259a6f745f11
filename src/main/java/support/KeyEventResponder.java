/*
 * A single-method callback, so a lambda can receive the handled flag.
 */
package support;

// Learns whether the framework handled a key event.
public interface KeyEventResponder {
   void respond(boolean handled);
}
