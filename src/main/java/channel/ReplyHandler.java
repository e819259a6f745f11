/*
 * Single-method callback taking the reply as an untyped object.
 */
package channel;

// Takes the reply to one channel message, sent or received.
public interface ReplyHandler {
   void handleKeyEvent(Object reply);
}
