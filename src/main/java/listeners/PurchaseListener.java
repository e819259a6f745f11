/*
 * Registers itself on a transport under a channel name. For method channels, it turns each
 * incoming message into a decoded call for the handler, and each CallResult answer back into an
 * encoded reply.
 */
package listeners;

import java.nio.ByteBuffer;

import messaging.CallHandler;
import messaging.IncomingHandler;
import messaging.MessageTransport;
import messaging.MethodCodecs;
import messaging.ReplyCallback;

import storage.SecureStorage;

import views.CallResult;

// A named channel on a transport with its codec: kind 26 a method channel, 25 a message channel.
public final class PurchaseListener implements IncomingHandler {
    private final MessageTransport transport;
    private final String name;
    private final Object codec;
    private final SecureStorage queue;
    private CallHandler handler;

    public PurchaseListener(MessageTransport transport, String name, Object codec, SecureStorage queue, int kind) {
        this.transport = transport;
        this.name = name;
        this.codec = codec;
        this.queue = queue;
    }

    // Method channels: calls arriving on the channel go to the handler.
    public void setHandler(CallHandler handler) {
        // The handler is stored before registration, so a message arriving right after send
        // already finds it.
        this.handler = handler;
        transport.send(name, this, queue);
    }

    @Override
    public void onMessage(ByteBuffer message, ReplyCallback reply) {
        // The codec must be a MethodCodecs here; any other codec type makes this cast throw
        // ClassCastException.
        MethodCodecs methods = (MethodCodecs) codec;
        // Each CallResult method sends exactly one reply through the same ReplyCallback.
        handler.onMethodCall(methods.decodeCall(message), new CallResult() {
            @Override
            public void success(Object result) {
                reply.reply(methods.encodeSuccess(result));
            }

            @Override
            public void error(String code, String text, Object details) {
                reply.reply(methods.encodeError(code, text, details));
            }

            @Override
            public void notImplemented() {
                // notImplemented answers with a null buffer rather than an encoded envelope.
                reply.reply(null);
            }
        });
    }
}
