package app.store;

import android.util.Log;

// Writes purchases log lines to the Android log; the tag names the level.
public class r0 {
    public void o(String tag, String message) {
        Log.d(tag, message);
    }

    public void k(String tag, String message) {
        Log.i(tag, message);
    }

    public void d(String tag, String message) {
        Log.w(tag, message);
    }

    public void h(String message, Throwable error) {
        Log.e("[Purchases] - ERROR", message, error);
    }
}
