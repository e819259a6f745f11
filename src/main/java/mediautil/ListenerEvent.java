/*
 * invoke applies the event to whichever listener object the caller passes in.
 */
package mediautil;

// One event delivered to a listener.
public interface ListenerEvent {
   void invoke(Object listener);
}
