// Stands in for the messaging SDK's notification analytics: the open event is logged, not sent.
package i8;

import android.os.Bundle;
import android.util.Log;

public final class MessagingAnalytics {
    // Logs a notification-open event with the campaign fields of the analytics data.
    public static void logNotificationOpen(Bundle analyticsData) {
        Log.d("MsgAnalytics", "notification_open id=" + analyticsData.getString("google.c.a.c_id")
                + " label=" + analyticsData.getString("google.c.a.c_l"));
    }
}
