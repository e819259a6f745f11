/*
 * Routes byte messages to per-channel entries in a concurrent map, each pairing an IncomingHandler
 * with an optional SecureStorage queue; send delivers inline or on the queue's executor, and
 * onEvent feeds events into send.
 */
package engine;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import messaging.ChannelConfig;
import messaging.IncomingHandler;
import messaging.PurchaseListener;
import messaging.ReplyCallback;

import storage.SecureStorage;

// The messenger: one handler per channel; a message goes to its channel's handler, on the handler's queue if
// it has one, and a channel without a handler answers null. As an event channel's listener, it sends each event
// (an encoded message) to that channel.
public final class CacheSource implements PurchaseListener {
    /**
     * Each value is {handler, queue}; a later setHandler for the same channel replaces it.
     */
    private final Map<String, Object[]> handlers = new ConcurrentHashMap<>();

    public SecureStorage createQueue(ChannelConfig config) {
        // Passes 1 for a serial channel, otherwise the processor count, such as 8 on an eight-core
        // device.
        return new SecureStorage(config.serial ? 1 : Runtime.getRuntime().availableProcessors());
    }

    public void setHandler(String channel, IncomingHandler handler, SecureStorage queue) {
        handlers.put(channel, new Object[] {handler, queue});
    }

    public void send(String channel, ByteBuffer message, ReplyCallback reply) {
        // A null reply becomes a no-op callback, so both paths below can call it unchecked.
        ReplyCallback replies = reply != null ? reply : r -> { };
        Object[] entry = handlers.get(channel);
        if (entry == null) {
            replies.reply(null);
            return;
        }
        // entry is captured at send time, so delivery uses that handler even if the channel is
        // re-registered before the queue runs it.
        Runnable delivery = () -> ((IncomingHandler) entry[0]).onMessage(message, replies);
        // Without a queue the handler runs on the caller's thread before send returns.
        if (entry[1] == null) {
            delivery.run();
        } else {
            ((SecureStorage) entry[1]).executor.execute(delivery);
        }
    }

    @Override
    public void onEvent(String channel, Object payload, ReplyCallback reply) {
        // payload must be a ByteBuffer, or the cast throws ClassCastException.
        send(channel, (ByteBuffer) payload, reply);
    }
}
