/*
 * Wraps LocationManager. The constructor turns the PositionCallback into a LocationListener, and
 * requestUpdates registers it with a provider picked from the accuracy. stop unregisters the
 * listener and drops it for good.
 */
package location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import geolocation.PositionCallback;
import r4.LocationOptions;

// A position client whose updates start once the location settings allow them.
public final class FusedClient {
   public final LocationOptions options;
   private final LocationManager manager;
   private LocationListener listener;

   public FusedClient(Context context, LocationOptions options, PositionCallback callback) {
      this.options = options;
      this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      this.listener = callback::onPosition;
   }

   // Network for the two lowest accuracies, else GPS; fixes go to the callback on the main looper. None once stopped.
   public void requestUpdates(LocationOptions options) {
      if (listener != null) {
         // Accuracy 0 or 1 picks the network provider; 2 and up pick GPS. Example: 1 gives
         // network, 3 gives GPS.
         String provider = options.accuracy <= 1 ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
         // Interval and distance come from the options passed here. Without location permission
         // the platform throws SecurityException.
         manager.requestLocationUpdates(provider, options.timeInterval, options.distanceFilter, listener, Looper.getMainLooper());
      }
   }

   // Stops the updates, also those whose start is still pending.
   public void stop() {
      if (listener != null) {
         manager.removeUpdates(listener);
         // Nulling the listener makes later requestUpdates and stop calls do nothing.
         listener = null;
      }
   }
}
