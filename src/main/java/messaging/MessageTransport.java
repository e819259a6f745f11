/*
 * Sends bytes on named channels, with or without a reply callback, and binds incoming handlers to
 * channels; open turns a config into the queue the last overload takes.
 */
package messaging;

import java.nio.ByteBuffer;

import storage.SecureStorage;

// Binary messenger: sends messages on named channels and sets each channel's handler, optionally on a task queue.
public interface MessageTransport {
    SecureStorage open(ChannelConfig config);

    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, ReplyCallback reply);

    void send(String channel, IncomingHandler handler);

    void send(String channel, IncomingHandler handler, SecureStorage queue);
}
