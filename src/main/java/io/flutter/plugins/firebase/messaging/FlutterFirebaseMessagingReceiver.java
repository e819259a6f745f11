package io.flutter.plugins.firebase.messaging;

import java.util.HashMap;

// Receiver side of push delivery: the notification messages seen, by id.
public final class FlutterFirebaseMessagingReceiver {
    public static final HashMap<String, Object> a = new HashMap<>();

    private FlutterFirebaseMessagingReceiver() {
    }
}
