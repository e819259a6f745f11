/*
 * Applies updates to a store one message at a time, where each message carries a transform and the
 * deferred reply it completes.
 */
package q0

import kotlinx.coroutines.CompletableDeferred

// Data that migrations run over.
class k_2(var a: Any?)

// A data value read by blocks.
class d(val b: Any?)

// Update message: the transform and the reply it completes.
class n0(val a: suspend (Any?) -> Any?, val b: CompletableDeferred<Any?>)

// Single-writer store whose data changes only through update messages.
class c0_2(var a: Any?) {
    companion object {
        suspend fun d(store: c0_2, message: n0) {
            try {
                // The data changes only after the transform returns, so a transform that throws
                // leaves the data as it was and fails the reply instead.
                store.a = message.a(store.a)
                message.b.complete(store.a)
            } catch (e: Exception) {
                message.b.completeExceptionally(e)
            }
        }
    }
}
