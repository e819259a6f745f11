/*
 * A pass-through MessageTransport: every method delegates unchanged to one Dispatcher built over
 * the given messenger.
 */
package engine;

import app.version.Dispatcher;

import java.nio.ByteBuffer;

import messaging.ChannelConfig;
import messaging.IncomingHandler;
import messaging.MessageTransport;
import messaging.ReplyCallback;

import storage.SecureStorage;

// Runs the app's channels over a messenger, through the transport view of it.
public final class MessageExecutor implements MessageTransport {
    private final MessageTransport transport;

    public MessageExecutor(CacheSource messenger) {
        // The Dispatcher is built once here and shared by all five methods.
        transport = new Dispatcher(messenger, 0);
    }

    @Override
    public SecureStorage open(ChannelConfig config) {
        return transport.open(config);
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        // The reply-less send forwards as is; how a missing reply is treated is left to the
        // Dispatcher.
        transport.send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, ReplyCallback reply) {
        transport.send(channel, message, reply);
    }

    @Override
    public void send(String channel, IncomingHandler handler) {
        transport.send(channel, handler);
    }

    @Override
    public void send(String channel, IncomingHandler handler, SecureStorage queue) {
        transport.send(channel, handler, queue);
    }
}
