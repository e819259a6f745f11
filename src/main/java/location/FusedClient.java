package location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import geolocation.PositionCallback;

// A position client whose updates start once the location settings allow them.
public final class FusedClient {
   public final r4.h_2 options;
   private final LocationManager manager;
   private final PositionCallback callback;

   public FusedClient(Context context, r4.h_2 options, PositionCallback callback) {
      this.options = options;
      this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      this.callback = callback;
   }

   // Network for the two lowest accuracies, else GPS; fixes go to the callback on the main looper.
   public void requestUpdates(r4.h_2 options) {
      String provider = options.a <= 1 ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
      manager.requestLocationUpdates(provider, options.c, options.b, callback::onPosition, Looper.getMainLooper());
   }
}
