/*
 * Single shared logger: the private constructor means only the companion instance, with its one
 * fixed tag, exists.
 */
package app.logging

import android.util.Log

// Logs errors under one tag.
class ErrorLogger private constructor(private val tag: String) {
    fun error(message: String, e: Throwable) {
        Log.e(tag, message, e)
    }

    companion object {
        val instance = ErrorLogger("Purchases")
    }
}
