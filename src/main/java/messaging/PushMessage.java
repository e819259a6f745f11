/*
 * Wraps a message's data bundle and pulls out its notification fields by key prefix; parceling
 * writes only that bundle.
 */
package messaging;

import android.os.Bundle;
import android.os.Parcel;

// A received push message: its data bundle, with the notification part under "gcm.notification." keys.
public final class PushMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";
    public final Bundle data;

    public PushMessage(Bundle data) {
        this.data = data;
    }

    // The notification fields without their prefix, or null when the message has none.
    public Bundle getNotification() {
        Bundle notification = null;
        // The result bundle is created on the first match, so a message with no prefixed key gives
        // null, not an empty bundle; gcm.notification.title becomes title.
        for (String key : data.keySet()) {
            if (key.startsWith(NOTIFICATION_PREFIX)) {
                if (notification == null) {
                    notification = new Bundle();
                }
                // Values are read as strings, so a value of another type is stored as null.
                notification.putString(key.substring(NOTIFICATION_PREFIX.length()), data.getString(key));
            }
        }
        return notification;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(data);
    }
}
