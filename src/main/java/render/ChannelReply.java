package render;

import channel.ReplyHandler;

// The reply that answers one incoming channel message.
public interface ChannelReply extends ReplyHandler {
}
