/*
 * Puts two position sources behind one API, chosen by kind. Kind 1 sends every call to the Play
 * services fused and settings clients, and results arrive later through CallbackRouter wrappers.
 * Any other kind calls the platform LocationManager directly and replies at once. Starting updates
 * stores either the platform listener or the fused client, so stopPositionUpdates can tear down
 * whichever one is active. Positions reach callers as maps built by toPositionMap.
 */
package r4;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import app.bridge.CallbackRouter;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.SettingsClient;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import location.FusedClient;
import nb.LocationReply;
import p4.CurrentPositionReply;
import pb.ServiceStatusReply;
import purchases.internal.PurchasesCallbackWrapper;

// A position client by kind: 0 the device's location manager, 1 the fused client.
public final class LocationClient {
    private final Context context;
    private final LocationOptions options;
    /**
     * Only the value 1 selects the fused path; the methods test kind == 1, so every other value,
     * not only 0, takes the location manager path.
     */
    private final int kind;
    /**
     * Fetched at construction for every kind, but only the non-fused branches and provider() read
     * it.
     */
    private final LocationManager manager;
    /**
     * Non-null only while platform updates run; stopPositionUpdates unregisters it from the
     * manager.
     */
    private LocationListener listener;
    /**
     * Stored before the settings check answers, so a stop that arrives during the check still
     * reaches the fused client.
     */
    private FusedClient fused;

    /**
     * Package-private; LocationService.createLocationClient picks the kind.
     */
    LocationClient(Context context, LocationOptions options, int kind) {
        this.context = context;
        this.options = options;
        this.kind = kind;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // The position as the channel sends it.
    public static Map<String, Object> toPositionMap(Location location) {
        // Accuracy, bearing and speed are floats widened to double, so every numeric entry except
        // timestamp (epoch milliseconds) leaves as a double.
        Map<String, Object> position = new HashMap<>();
        position.put("latitude", location.getLatitude());
        position.put("longitude", location.getLongitude());
        position.put("timestamp", location.getTime());
        position.put("altitude", location.getAltitude());
        position.put("accuracy", (double) location.getAccuracy());
        position.put("heading", (double) location.getBearing());
        position.put("speed", (double) location.getSpeed());
        position.put("is_mocked", location.isMock());
        return position;
    }

    // The last known fix (newest of all providers) or null; a failed read is error 2.
    public void getLastKnownPosition(LocationReply onPosition, LocationReply onError) {
        // Success and failure are both routed with code 2, and the return skips the manager scan
        // below.
        if (kind == 1) {
            new FusedLocationProviderClient(context).getLastLocation()
                    .addOnSuccessListener(new CallbackRouter(onPosition, 2))
                    .addOnFailureListener(new CallbackRouter(onError, 2));
            return;
        }
        // Scans every provider, enabled or not, and keeps the fix with the greatest time. Because
        // the test is strictly greater, a tie keeps the earlier provider's fix. For example, gps
        // at 1000 and network at 1500 gives network. When no provider has a fix, the reply is
        // null.
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        onPosition.reply(newest);
    }

    // Stops a running position request.
    public void stopPositionUpdates() {
        // Each field is nulled after stopping, so a repeated call does nothing.
        if (listener != null) {
            manager.removeUpdates(listener);
            listener = null;
        }
        if (fused != null) {
            fused.stop();
            fused = null;
        }
    }

    // Whether location services are on: the fused client asks the location settings, whose answer kind 7 replies.
    public void isLocationServiceEnabled(ServiceStatusReply callback) {
        if (kind == 1) {
            // Passes false here, where startPositionUpdates passes true; the answer is wrapped in
            // a PurchasesCallbackWrapper before routing.
            new SettingsClient(context).checkLocationSettings(false)
                    .addOnCompleteListener(new CallbackRouter(new PurchasesCallbackWrapper(callback), 7));
            return;
        }
        callback.reply(manager.isLocationEnabled());
    }

    // Starts getting a position: updates from the provider the accuracy picks (fused: once the settings allow them,
    // else error 2); error 3 when services are off.
    public void startPositionUpdates(Activity activity, CurrentPositionReply onPosition, CurrentPositionReply onError) {
        if (kind == 1) {
            // CallbackRouter code 8 hands a successful settings check to this stored client; a
            // failed check goes to onError with code 2.
            fused = new FusedClient(context, options, onPosition);
            new SettingsClient(context).checkLocationSettings(true)
                    .addOnSuccessListener(new CallbackRouter(fused, 8))
                    .addOnFailureListener(new CallbackRouter(onError, 2));
            return;
        }
        String provider = provider();
        // When no usable provider exists, no listener is stored, so a later stop has nothing to
        // remove.
        if (provider == null) {
            onError.onError(3);
            return;
        }
        // The method reference adapts onPosition to LocationListener, and the field keeps that
        // exact instance, which removeUpdates needs.
        listener = onPosition::onPosition;
        // Callbacks run on the main looper, with timeInterval as the minimum time and
        // distanceFilter as the minimum distance between updates.
        manager.requestLocationUpdates(provider, options.timeInterval, options.distanceFilter, listener, Looper.getMainLooper());
    }

    // Network for low accuracy, else GPS, falling back to any enabled provider.
    private String provider() {
        List<String> enabled = manager.getProviders(true);
        // Accuracy 0 or 1 prefers network, and 2 or above prefers GPS; for example, the default
        // accuracy of 4 picks gps when it is enabled.
        String preferred = options.accuracy <= 1 ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (enabled.contains(preferred)) {
            return preferred;
        }
        // Passive is dropped, so the fallback is always the first remaining enabled provider, or
        // null when none is left.
        enabled.remove(LocationManager.PASSIVE_PROVIDER);
        return enabled.isEmpty() ? null : enabled.get(0);
    }
}
