/*
 * Gets the encoded answer to a sent message as a buffer.
 */
package messaging;

import java.nio.ByteBuffer;

// Receives the encoded reply to a message, null when nothing answered.
public interface ReplyCallback {
    void reply(ByteBuffer reply);
}
