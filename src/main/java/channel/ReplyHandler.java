package channel;

// Receives the reply to one message sent on a channel.
public interface ReplyHandler {
   void handleKeyEvent(Object reply);
}
