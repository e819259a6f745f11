/*
 * Supplies a version name string for an Android Context.
 */
package app.version;

import android.content.Context;

public interface VersionProvider {
    String getVersionName(Context ctx);
}
