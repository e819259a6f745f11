/*
 * Collects messages into a public list. handle is synchronized, so concurrent calls append one at
 * a time. The static instance field is public and settable.
 */
package foreground;

import java.util.ArrayList;
import java.util.List;
import messaging.PushMessage;

// Takes push messages while the app is in the foreground, in arrival order.
public final class ForegroundHandler {
    public static ForegroundHandler instance;
    public final List<PushMessage> received = new ArrayList<>();

    public synchronized void handle(PushMessage message) {
        received.add(message);
    }
}
