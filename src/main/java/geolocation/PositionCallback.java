/*
 * Callback with a success path carrying a Location and an int failure path.
 */
package geolocation;

import android.location.Location;

// Receives a position, or the number of the error that stopped it.
public interface PositionCallback {
   void onPosition(Location location);

   void onError(int error);
}
