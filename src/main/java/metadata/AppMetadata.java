/*
 * Answers two setup questions: which version of the services package is installed, as read from
 * the package manager, and which sender id to use.
 */
package metadata;

import android.content.Context;
import android.content.pm.PackageManager;
import appcore.FirebaseAppInitializer;

// Facts about the device the token request depends on: the services package's version.
public final class AppMetadata {
    private final Context context;
    private final String servicesPackage;

    public AppMetadata(Context context, String servicesPackage) {
        this.context = context;
        this.servicesPackage = servicesPackage;
    }

    // The installed version code of the services package, -1 when it is not installed.
    public int gmsVersionCode() {
        try {
            // The long version code is narrowed to int, so values beyond the int range wrap
            // around.
            return (int) context.getPackageManager().getPackageInfo(servicesPackage, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    // The sender id from the options, else the project number inside an app id "1:<number>:android:<hash>".
    public static String resolveSenderId(FirebaseAppInitializer app) {
        String senderId = app.options.senderId();
        if (senderId != null) {
            return senderId;
        }
        String appId = app.options.appId();
        // An app id that does not start with 1: is returned whole as the sender id.
        if (!appId.startsWith("1:")) {
            return appId;
        }
        String[] parts = appId.split(":");
        // For 1:1234:android:abc this gives 1234, while 1: alone and 1::android both give null.
        return parts.length < 2 || parts[1].isEmpty() ? null : parts[1];
    }
}
