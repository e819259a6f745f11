/*
 * Wraps either a handler call or a plain function as one suspend function value.
 */
package app.blocks

import app.handlers.ResponseHandler
import app.results.FetchResult

// Kind 6: hands the result to the response handler; kind 7: applies the transform to the input.
class ScopedBlock(private val first: Any?, private val second: Any?, private val kind: Int) : suspend (Any?) -> Any? {
    constructor(first: Any?, second: Any?, @Suppress("UNUSED_PARAMETER") third: Any?, kind: Int) : this(first, second, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(input: Any?): Any? = when (kind) {
        // Kind 6 ignores the input and returns the handler's Unit; any other kind, not only 7,
        // treats first as a function of the input.
        6 -> (first as ResponseHandler).handle(second as FetchResult)
        else -> (first as (Any?) -> Any?).invoke(input)
    }
}
