/*
 * Checked failure the permission checks raise; callers must catch or declare it, and its message
 * never varies.
 */
package q4;

// The app's manifest declares no location permission.
public final class PermissionUndefinedException extends Exception {
    public PermissionUndefinedException() {
        super("No location permissions are defined in the manifest.");
    }
}
