/*
 * Both callbacks pass through finish, where a shared flag lets only the first through; that first
 * call then stops the client and removes both the client and the request id from the delegate's
 * bookkeeping.
 */
package p4;

import android.location.Location;
import app.plugin.PluginDelegate;
import geolocation.ErrorCodes;
import java.util.Map;
import r4.LocationClient;
import r4.LocationService;
import views.CallResult;

// One getCurrentPosition request's callbacks: the first position or error replies, stops the client and forgets
// the request; later calls are ignored.
public final class CurrentPositionReply implements geolocation.PositionCallback {
    private final PluginDelegate delegate;
    /**
     * A one-element array, so the flag can be shared and changed through this final field.
     */
    private final boolean[] replied;
    private final LocationClient client;
    private final String requestId;
    private final CallResult result;

    public CurrentPositionReply(PluginDelegate delegate, boolean[] replied, LocationClient client, String requestId, CallResult result) {
        this.delegate = delegate;
        this.replied = replied;
        this.client = client;
        this.requestId = requestId;
        this.result = result;
    }

    @Override
    public void onPosition(Location location) {
        if (finish()) {
            result.success(LocationClient.toPositionMap(location));
        }
    }

    @Override
    public void onError(int error) {
        if (finish()) {
            result.error(ErrorCodes.code(error), ErrorCodes.description(error), null);
        }
    }

    private boolean finish() {
        if (replied[0]) {
            return false;
        }
        // The flag is set before cleanup, so any callback that arrives during or after the stop
        // sees it and gets false.
        replied[0] = true;
        client.stopPositionUpdates();
        ((Map) delegate.extras).remove(requestId);
        ((LocationService) delegate.secondary).locationClients.remove(client);
        return true;
    }
}
