/*
 * Sends both position and error callbacks into one reply method, which picks the success or error
 * shape by kind.
 */
package nb;

import android.location.Location;
import geolocation.ErrorCodes;
import r4.LocationClient;
import t0.Ordinals;
import views.CallResult;

// Reply callbacks by kind: 1 permission (as its ordinal), 3 position map or null, 2 and 4 error number.
public final class LocationReply implements geolocation.PositionCallback {
    private final CallResult result;
    private final int kind;

    public LocationReply(CallResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void onPosition(Location location) {
        reply(location);
    }

    @Override
    public void onError(int error) {
        reply(error);
    }

    /**
     * The value must match the kind: kind 3 casts it to Location, while kind 1 and every other
     * kind cast it to Integer.
     */
    public void reply(Object value) {
        switch (kind) {
            case 1:
                result.success(Ordinals.of((Integer) value));
                return;
            case 3:
                // A null location replies success with null, not with an error.
                result.success(value == null ? null : LocationClient.toPositionMap((Location) value));
                return;
            default:
                int error = (Integer) value;
                result.error(ErrorCodes.code(error), ErrorCodes.description(error), null);
        }
    }
}
