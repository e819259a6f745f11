/*
 * Interface pairing add and remove calls for permission-result listeners of an activity.
 */
package lb;

import ob.PermissionResultListener;

// Keeps the permission-result listeners of the attached activity.
public interface PermissionListenerRegistry {
    void addRequestPermissionsResultListener(PermissionResultListener listener);

    void removeRequestPermissionsResultListener(PermissionResultListener listener);
}
