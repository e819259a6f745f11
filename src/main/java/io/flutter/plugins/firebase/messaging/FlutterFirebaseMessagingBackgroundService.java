/*
 * A started-only service: onBind returns null, so clients cannot bind to it.
 */
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

// Handles push messages while the app is in the background.
public final class FlutterFirebaseMessagingBackgroundService extends Service {
    // Starts the service for the message intent, marking whether it came with high priority.
    public static void d(Context context, Intent intent, boolean highPriority) {
        // The flag is written into the caller's own intent object before the service is started
        // with it.
        intent.putExtra("high_priority", highPriority);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
