/*
 * Receives a channel's name and decoded payload, with an optional reply.
 */
package messaging;

// Receives the events sent on a channel; reply may be null.
public interface PurchaseListener {
    void onEvent(String channel, Object payload, ReplyCallback reply);
}
