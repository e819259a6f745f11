package vb;

import android.content.Intent;
import java.util.ArrayDeque;

// A notification-intent handler; b keeps the last message ids it saw.
public abstract class e_2 {
    public final ArrayDeque b = new ArrayDeque(10);

    public abstract void a(Intent intent, boolean fromNotification);
}
