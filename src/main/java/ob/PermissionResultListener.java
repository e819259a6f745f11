/*
 * grantResults lines up index by index with permissions, as in Android's callback.
 */
package ob;

// Hears the result of a permission request.
public interface PermissionResultListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
