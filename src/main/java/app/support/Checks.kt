/*
 * fail returns Nothing, so a call can end any branch or expression.
 */
package app.support

// Failed state checks.
object Checks {
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
