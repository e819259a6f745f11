package io.flutter.view;

// Text helpers: location error codes and messages by number, and string builders' endings.
public final class h_2 {
   private static final String[] CODES = {"ACTIVITY_MISSING", "PERMISSION_REQUEST_IN_PROGRESS",
         "POSITION_UPDATE_FAILURE", "LOCATION_SERVICES_DISABLED", "PERMISSION_DEFINITIONS_NOT_FOUND",
         "PERMISSION_DENIED"};
   private static final String[] MESSAGES = {"No activity is attached to the plugin.",
         "A permission request is already running.", "The position could not be acquired.",
         "The location services are disabled or could not be checked.",
         "No location permission is declared in the manifest.", "Access to the location was denied."};

   private h_2() {
   }

   public static String e(int error) {
      return CODES[error];
   }

   public static String d(int error) {
      return MESSAGES[error];
   }

   public static String s(StringBuilder builder, Object value, String end) {
      return builder.append(value).append(end).toString();
   }

   public static String t(Object level, StringBuilder builder) {
      return builder.append(level).toString();
   }
}
