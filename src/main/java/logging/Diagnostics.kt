/*
 * The default logger forwards each line to Log.d with its tag; logger is writable.
 */
package logging

import android.util.Log

// Where log lines go; the host may replace the logger.
object Diagnostics {
    var logger = Logger { tag, message -> Log.d(tag, message) }
}

fun interface Logger {
    fun log(tag: String, message: String)
}
