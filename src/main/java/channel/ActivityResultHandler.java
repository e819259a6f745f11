/*
 * Single-method callback receiving the request code, result code and a result intent that may be
 * null.
 */
package channel;

import android.content.Intent;

/** Receives activity results; true when the result was handled. */
public interface ActivityResultHandler {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
