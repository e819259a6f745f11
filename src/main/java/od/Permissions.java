/*
 * Checks a permission for this process by passing its own pid and uid to Context.checkPermission.
 */
package od;

import android.content.Context;
import android.os.Process;

// Permission checks.
public final class Permissions {
    // 0 (granted) or -1 (denied) for this process.
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
