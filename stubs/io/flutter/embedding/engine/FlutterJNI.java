// Stands in for the engine's native bridge; surface control is available from API 29.
package io.flutter.embedding.engine;

import android.os.Build;

public class FlutterJNI {
    public boolean IsSurfaceControlEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
