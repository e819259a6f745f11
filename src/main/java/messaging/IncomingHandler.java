/*
 * The receiving side of a channel: it gets raw bytes and answers through the callback.
 */
package messaging;

import java.nio.ByteBuffer;

// Handles a message arriving on a channel; the reply goes back through the callback.
public interface IncomingHandler {
    void onMessage(ByteBuffer message, ReplyCallback reply);
}
