/*
 * Turns the controller's recorded dates into one heartbeat header value and empties the list, so
 * each date is reported once. The JSON has a heartbeats array with a single entry holding the
 * agent and dates, plus version "2". It is then base64 encoded, URL-safe and without line breaks.
 */
package heartbeat;

import android.util.Base64;
import java.util.concurrent.Callable;
import org.json.JSONArray;
import org.json.JSONObject;

// Kind 0: takes the recorded heartbeats as a header value (base64 JSON), "" when there are none.
public final class HeaderTask implements Callable<String> {
    private final HeartbeatController controller;
    private final int kind;

    public HeaderTask(HeartbeatController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public String call() throws Exception {
        switch (kind) {
            case 0: {
                // Holds the list's monitor across reading and clearing, so code that also locks on
                // it cannot slip a date in between.
                synchronized (controller.dates) {
                    if (controller.dates.isEmpty()) {
                        return "";
                    }
                    JSONObject beat = new JSONObject().put("agent", controller.userAgent)
                            .put("dates", new JSONArray(controller.dates));
                    controller.dates.clear();
                    String json = new JSONObject().put("heartbeats", new JSONArray().put(beat))
                            .put("version", "2").toString();
                    return Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP | Base64.URL_SAFE);
                }
            }
            default:
                // Only kind 0 is handled; any other kind fails when called.
                throw new IllegalStateException("kind " + kind);
        }
    }
}
