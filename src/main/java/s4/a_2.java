package s4;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import java.util.ArrayList;
import java.util.List;

// Location permission: 1 denied, 2 denied forever, 3 while in use, 4 always (background too).
public final class a_2 implements ob.t_2 {
    static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
    static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";
    static final String BACKGROUND = "android.permission.ACCESS_BACKGROUND_LOCATION";
    static final int REQUEST_CODE = 109;
    private Activity activity;
    private nb.g_2 onResult;
    private nb.g_2 onError;

    public static int a(Context context) throws q4.b_2 {
        boolean granted = false;
        for (String permission : declared(context)) {
            granted |= od.b_2.e(context, permission) == 0;
        }
        if (!granted) {
            return 1;
        }
        return Build.VERSION.SDK_INT < 29 || od.b_2.e(context, BACKGROUND) == 0 ? 4 : 3;
    }

    // The location permissions the manifest declares; none throws.
    private static List<String> declared(Context context) throws q4.b_2 {
        List<String> found = new ArrayList<>();
        try {
            String[] requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String permission : requested == null ? new String[0] : requested) {
                if (permission.equals(FINE) || permission.equals(COARSE)) {
                    found.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new q4.b_2();
        }
        if (found.isEmpty()) {
            throw new q4.b_2();
        }
        return found;
    }

    // Asks through the activity unless already granted; the answer comes back through a(int, ...).
    public void d(Activity activity, nb.g_2 onResult, nb.g_2 onError) throws q4.b_2 {
        if (activity == null) {
            onError.a(0);
            return;
        }
        if (this.onResult != null) {
            onError.a(1);
            return;
        }
        int permission = a(activity);
        if (permission >= 3) {
            onResult.a(permission);
            return;
        }
        this.activity = activity;
        this.onResult = onResult;
        this.onError = onError;
        activity.requestPermissions(declared(activity).toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public boolean a(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || onResult == null) {
            return false;
        }
        nb.g_2 reply = onResult;
        nb.g_2 failure = onError;
        onResult = null;
        onError = null;
        try {
            int permission = a(activity);
            if (permission == 1 && permissions.length > 0 && !activity.shouldShowRequestPermissionRationale(permissions[0])) {
                permission = 2;
            }
            reply.a(permission);
        } catch (q4.b_2 e) {
            failure.a(4);
        }
        return true;
    }
}
