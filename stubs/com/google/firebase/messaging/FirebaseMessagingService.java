// Stands in for the messaging SDK's service base: b hands a received intent's extras to onMessageReceived.
package com.google.firebase.messaging;

import android.content.Intent;
import messaging.PushMessage;

public abstract class FirebaseMessagingService {
    public void b(Intent intent) {
        // Every intent is passed on, unlike the SDK, which drops repeated message ids.
        onMessageReceived(new PushMessage(intent.getExtras()));
    }

    protected abstract void onMessageReceived(PushMessage message);
}
