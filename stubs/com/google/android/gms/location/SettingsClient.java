// Stands in for the location settings client of com.google.android.gms.location: the device's providers decide.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import locsettings.SettingsResponse;
import locsettings.SettingsStates;

public class SettingsClient {
    private final LocationManager manager;

    public SettingsClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // Which of GPS and network are usable. A check for a position fails when neither is; a check that asks for no
    // position (the service status) answers with the states, and fails only on a device without a location service.
    public Task<SettingsResponse> checkLocationSettings(boolean forPosition) {
        if (manager == null) {
            return Tasks.forException(new IllegalStateException("This device has no location service."));
        }
        SettingsStates states = new SettingsStates(manager.isProviderEnabled(LocationManager.GPS_PROVIDER),
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        // Failure here is a plain IllegalStateException, unlike the Play services client, which
        // takes a LocationSettingsRequest and fails with a ResolvableApiException that can prompt
        // the user.
        if (forPosition && !states.gpsUsable && !states.networkUsable) {
            return Tasks.forException(new IllegalStateException("No location provider is enabled."));
        }
        return Tasks.forResult(new SettingsResponse(states));
    }
}
