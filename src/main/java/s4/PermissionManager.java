/*
 * Reads and requests location permission and maps the state to the codes 1 to 4.
 * checkPermissionStatus treats the app as granted when any declared fine or coarse permission is
 * granted, then uses the background grant to choose between while-in-use and always.
 * requestPermission stores the activity and callbacks and asks the system.
 * onRequestPermissionsResult, once results are forwarded to it, clears the callbacks and reports
 * the fresh status. A non-null onResult marks the one request that may be pending at a time.
 */
package s4;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import java.util.ArrayList;
import java.util.List;
import nb.LocationReply;
import ob.PermissionResultListener;
import od.Permissions;
import q4.PermissionUndefinedException;

// Location permission: 1 denied, 2 denied forever, 3 while in use, 4 always (background too).
public final class PermissionManager implements PermissionResultListener {
    static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
    static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";
    static final String BACKGROUND = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * Results with any other code return false, leaving them for other listeners.
     */
    static final int REQUEST_CODE = 109;
    private Activity activity;
    private LocationReply onResult;
    private LocationReply onError;

    public static int checkPermissionStatus(Context context) throws PermissionUndefinedException {
        boolean granted = false;
        for (String permission : declared(context)) {
            // Either permission is enough; coarse granted with fine denied still counts as
            // granted.
            granted |= Permissions.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            return 1;
        }
        // Before Android 10 there is no separate background permission, so any grant is reported
        // as 4.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || Permissions.checkSelfPermission(context, BACKGROUND) == PackageManager.PERMISSION_GRANTED ? 4 : 3;
    }

    // The location permissions the manifest declares; none throws.
    private static List<String> declared(Context context) throws PermissionUndefinedException {
        List<String> found = new ArrayList<>();
        try {
            String[] requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // A null requested list is treated as empty, which then throws below.
            for (String permission : requested == null ? new String[0] : requested) {
                if (permission.equals(FINE) || permission.equals(COARSE)) {
                    found.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new PermissionUndefinedException();
        }
        if (found.isEmpty()) {
            throw new PermissionUndefinedException();
        }
        return found;
    }

    // Asks through the activity unless already granted; the answer comes back through onRequestPermissionsResult.
    public void requestPermission(Activity activity, LocationReply onResult, LocationReply onError) throws PermissionUndefinedException {
        if (activity == null) {
            onError.reply(0);
            return;
        }
        // A second caller gets error 1 instead of replacing the pending request's callbacks.
        if (this.onResult != null) {
            onError.reply(1);
            return;
        }
        int permission = checkPermissionStatus(activity);
        // checkPermissionStatus returns only 1, 3 or 4, so 3 or 4 answers at once without a
        // dialog, and only 1 asks again.
        if (permission >= 3) {
            onResult.reply(permission);
            return;
        }
        this.activity = activity;
        this.onResult = onResult;
        this.onError = onError;
        // Asks only for the declared fine and coarse permissions; background is never requested
        // here.
        activity.requestPermissions(declared(activity).toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || onResult == null) {
            return false;
        }
        LocationReply reply = onResult;
        LocationReply failure = onError;
        // The callbacks are cleared before replying, so a new request can start from inside the
        // reply.
        onResult = null;
        onError = null;
        try {
            int permission = checkPermissionStatus(activity);
            // A status that is still denied, when the system says no rationale should be shown, is
            // read as denied forever. For example, a refusal with "don't ask again" becomes 2.
            if (permission == 1 && permissions.length > 0 && !activity.shouldShowRequestPermissionRationale(permissions[0])) {
                permission = 2;
            }
            reply.reply(permission);
        } catch (PermissionUndefinedException e) {
            // If the permissions are undeclared at this point, the failure callback gets 4 and the
            // result callback is dropped.
            failure.reply(4);
        }
        return true;
    }
}
