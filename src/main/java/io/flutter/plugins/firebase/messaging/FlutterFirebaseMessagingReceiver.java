/*
 * Wraps each broadcast's extras in a PushMessage and hands it, with the context and the pending
 * broadcast result, to a TaskDispatcher on a new thread.
 */
package io.flutter.plugins.firebase.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import app.dispatch.TaskDispatcher;
import java.util.HashMap;
import messaging.PushMessage;

// Receiver side of push delivery: takes each push broadcast, and keeps the notification messages seen, by id.
public final class FlutterFirebaseMessagingReceiver extends BroadcastReceiver {
    public static final HashMap<String, Object> a = new HashMap<>();

    // Handles the message off the main thread; the dispatcher finishes the broadcast when done.
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Missing extras become an empty Bundle, so PushMessage always gets one.
        PushMessage message = new PushMessage(extras == null ? new Bundle() : extras);
        // goAsync keeps the broadcast alive after onReceive returns; one new thread is started per
        // broadcast.
        new Thread(new TaskDispatcher(message, context, goAsync(), 8)).start();
    }
}
