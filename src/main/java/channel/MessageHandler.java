/*
 * Single-method handler receiving an untyped message together with its ChannelReply.
 */
package channel;

import render.ChannelReply;

// Handles one message arriving on a channel and answers it through the reply.
public interface MessageHandler {
   void handleMethodCall(Object message, ChannelReply reply);
}
