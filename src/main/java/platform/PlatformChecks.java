/*
 * Reports whether the current user is unlocked; before the first unlock after boot this is false,
 * and stored data may not be readable.
 */
package platform;

import android.content.Context;
import android.os.UserManager;

// Whether stored data can be read: the user's storage must be unlocked.
public final class PlatformChecks {
    private PlatformChecks() {
    }

    public static boolean isAvailable(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
