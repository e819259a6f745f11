/*
 * Wraps the given states in a nested Result, so callers reach them as
 * response.settingsResult.states. Result's constructor is package-private, so only this package
 * creates one.
 */
package locsettings;

// The answer to a location settings check.
public final class SettingsResponse {
   public final Result settingsResult;

   public SettingsResponse(SettingsStates states) {
      this.settingsResult = new Result(states);
   }

   // The checked result: the source states, when known.
   public static final class Result {
      public final SettingsStates states;

      Result(SettingsStates states) {
         this.states = states;
      }
   }
}
