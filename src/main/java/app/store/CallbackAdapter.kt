/*
 * Adapts a stored callback into a one-argument function: kind picks how the incoming value is cast
 * and unpacked, then the callback is cast to the matching function type and called. A value of the
 * wrong type for the chosen kind throws ClassCastException at the cast, and the adapter itself
 * always returns Unit, whatever the callback returns.
 */
package app.store

import java.io.BufferedReader
import o4.ProductEntry
import z8.Diagnostics

// kind selects how the argument is unpacked before it reaches the callback
class CallbackAdapter(
    val callback: Any,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Kind 1 ignores the value after casting it, so a no-argument callback is paired with that
     * branch here.
     */
    constructor(callback: () -> Unit,) : this(callback, 1)
    override fun invoke(o: Any?) {
        when (this.kind) {
            0 -> {
                val result = o as StorefrontResult
                @Suppress("UNCHECKED_CAST")
                (this.callback as (Any?) -> Any?).invoke(result)
            }
            1 -> {
                (o as StorefrontResponse)
                @Suppress("UNCHECKED_CAST")
                (this.callback as () -> Unit).invoke()
            }
            2 -> {
                val args = arrayOfNulls<Any?>(1)
                val response = o as StorefrontResponse
                args[0] = response
                // The response is formatted through %s, which uses its toString, and is logged
                // with no throwable before the callback receives the same response.
                Diagnostics.logError(
                    String.format("Error obtaining storefront in Amazon: %s", *args.copyOf(1)),
                    null
                )
                @Suppress("UNCHECKED_CAST")
                (this.callback as (Any?) -> Any?).invoke(response)
            }
            3 -> {
                val map = o as Map<*, *>
                val list = map.values.toList()
                @Suppress("UNCHECKED_CAST")
                (this.callback as (Any?) -> Any?).invoke(list)
            }
            4 -> {
                val entry = o as ProductEntry
                val value = entry.value
                @Suppress("UNCHECKED_CAST")
                (this.callback as (Any?) -> Any?).invoke(value)
            }
            else -> {
                val reader = o as BufferedReader
                val lines = reader.lineSequence()
                @Suppress("UNCHECKED_CAST")
                (this.callback as (Any?) -> Any?).invoke(lines)
            }
        }
        return Unit
    }
}
