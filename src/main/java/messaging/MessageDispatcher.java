package messaging;

import java.util.LinkedHashMap;
import java.util.Map;

// Keeps the notification messages received, by message id, for the app to read later.
public final class MessageDispatcher {
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();
    public final Map<String, PushMessage> messages = new LinkedHashMap<>();

    public static MessageDispatcher get() {
        return INSTANCE;
    }

    public synchronized void handle(PushMessage message) {
        messages.put(message.data.getString("google.message_id"), message);
    }
}
