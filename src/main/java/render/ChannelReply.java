package render;

// Sends the answer to one channel message.
public interface ChannelReply {
   void reply(Object message);
}
