/*
 * Thin wrapper over android.util.Log; debug, info and warn take the caller's tag, while error
 * always uses one fixed tag and attaches the throwable.
 */
package app.store;

import android.util.Log;

// Writes purchases log lines to the Android log; the tag names the level.
public class Logger2 {
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public void error(String message, Throwable error) {
        Log.e("[Purchases] - ERROR", message, error);
    }
}
