/*
 * Bridges a callback-style load to a suspended coroutine: invoking the listener resumes its
 * continuation with the received value or with a StorefrontException built from the failed
 * response.
 */
package ca

import app.store.StorefrontResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Resumes a load's continuation: kinds 1, 3 and 7 with the value, kinds 2, 4 and 8 with the failed response.
class ResultListener(private val continuation: Continuation<*>, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val c = continuation as Continuation<Any?>
        // Any kind outside 1, 3 and 7 takes the failure branch, where o must be a
        // StorefrontResponse or the cast throws.
        when (kind) {
            1, 3, 7 -> c.resume(o)
            else -> c.resumeWithException(StorefrontException(o as StorefrontResponse))
        }
        // Returns Unit because the function type requires a value.
        return Unit
    }
}

// A storefront load that ended with an error response.
class StorefrontException(response: StorefrontResponse) : Exception(response.message)
