/*
 * Two immutable flags fixed at construction, one for GPS and one for network location.
 */
package locsettings;

// Which location sources are usable.
public final class SettingsStates {
   public final boolean gpsUsable;
   public final boolean networkUsable;

   public SettingsStates(boolean gpsUsable, boolean networkUsable) {
      this.gpsUsable = gpsUsable;
      this.networkUsable = networkUsable;
   }
}
