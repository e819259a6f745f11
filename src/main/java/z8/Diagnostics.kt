/*
 * Writes the message and the optional throwable to the Android error log under the "Purchases"
 * tag.
 */
package z8

import android.util.Log

// Error log for the purchases layer.
object Diagnostics {
    fun logError(message: String, error: Throwable?) {
        Log.e("Purchases", message, error)
    }
}
