/*
 * Maps an error number to a code string and a readable message through two parallel arrays, so the
 * same index must mean the same error in both.
 */
package geolocation;

// Location error codes and messages by number.
public final class ErrorCodes {
   private static final String[] CODES = {"ACTIVITY_MISSING", "PERMISSION_REQUEST_IN_PROGRESS",
         "POSITION_UPDATE_FAILURE", "LOCATION_SERVICES_DISABLED", "PERMISSION_DEFINITIONS_NOT_FOUND",
         "PERMISSION_DENIED"};
   private static final String[] MESSAGES = {"No activity is attached to the plugin.",
         "A permission request is already running.", "The position could not be acquired.",
         "The location services are disabled or could not be checked.",
         "No location permission is declared in the manifest.", "Access to the location was denied."};

   private ErrorCodes() {
   }

   /**
    * Valid numbers are 0 to 5; any other throws ArrayIndexOutOfBoundsException. Example: 1 gives
    * PERMISSION_REQUEST_IN_PROGRESS.
    */
   public static String code(int error) {
      return CODES[error];
   }

   public static String description(int error) {
      return MESSAGES[error];
   }
}
