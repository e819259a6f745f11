// Stands in for the fused location client of com.google.android.gms.location: fixes come from the device's own providers.
package com.google.android.gms.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.List;

public class FusedLocationProviderClient {
    private final LocationManager manager;

    public FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // Whether the com.google.android.gms package is installed on the device.
    public static boolean a(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // The newest last known fix of any provider, or null.
    public Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return Tasks.forResult(newest);
    }

    // The next fix: GPS for high accuracy (100) when enabled, else the first enabled provider; fails when none
    // is enabled, stays open once cancelled.
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>(token);
        List<String> providers = manager.getProviders(true);
        if (providers.isEmpty()) {
            source.trySetException(new IllegalStateException("No location provider is enabled."));
            return source.getTask();
        }
        boolean gps = priority == 100 && providers.contains(LocationManager.GPS_PROVIDER);
        android.os.CancellationSignal signal = new android.os.CancellationSignal();
        token.onCanceledRequested(signal::cancel);
        manager.getCurrentLocation(gps ? LocationManager.GPS_PROVIDER : providers.get(0), signal, Runnable::run,
                source::trySetResult);
        return source.getTask();
    }
}
