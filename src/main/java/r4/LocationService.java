/*
 * Keeps a shared set of active clients and builds new ones, choosing the fused kind or the
 * location manager kind.
 */
package r4;

import android.content.Context;
import com.google.android.gms.location.FusedLocationProviderClient;
import java.util.HashSet;
import java.util.Set;

// The location service: the clients currently getting a position, and the client factory.
public final class LocationService {
    /**
     * An unsynchronized HashSet. LocationClient does not override equals, so membership is by
     * identity.
     */
    public final Set<LocationClient> locationClients = new HashSet<>();

    // The fused client when com.google.android.gms is installed and not refused, else the location manager's.
    public static LocationClient createLocationClient(Context context, boolean forceLocationManager, LocationOptions options) {
        // forceLocationManager short-circuits, so FusedLocationProviderClient.a runs only when the
        // fused client is allowed.
        boolean fused = !forceLocationManager && FusedLocationProviderClient.a(context);
        return new LocationClient(context, options, fused ? 1 : 0);
    }
}
