/*
 * Subclasses implement handle. The shared deque starts with room for 10 entries, but that is an
 * initial size, not a limit.
 */
package vb;

import android.content.Intent;
import java.util.ArrayDeque;

// A notification-intent handler; it keeps the last message ids it saw.
public abstract class NotificationHandler {
    public final ArrayDeque recentMessageIds = new ArrayDeque(10);

    public abstract void handle(Intent intent, boolean fromNotification);
}
