/*
 * Stores each handled message in the receiver's shared collection, keyed by the google.message_id
 * string in its data, through one shared instance.
 */
package messaging;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingReceiver;

// Keeps the notification messages received in the receiver's map, by message id, for the app to read later.
public final class MessageDispatcher {
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    public static MessageDispatcher get() {
        return INSTANCE;
    }

    public void handle(PushMessage message) {
        // Writes hold the lock of the collection itself, so they run one at a time with any other
        // code that locks it.
        synchronized (FlutterFirebaseMessagingReceiver.a) {
            FlutterFirebaseMessagingReceiver.a.put(message.data.getString("google.message_id"), message);
        }
    }
}
