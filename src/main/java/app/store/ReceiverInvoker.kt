/*
 * Exposes ProductRepository.process as a three-argument function, forwarding key, block and
 * continuation unchanged and returning its result.
 */
package app.store

import kotlin.coroutines.Continuation
import q9.ProductRepository

internal class ReceiverInvoker(
    private val receiver: ProductRepository,
) : Function3<String, Function2<*, *, *>, Continuation<Unit>, Any?> {
    override fun invoke(key: String, block: Function2<*, *, *>, continuation: Continuation<Unit>) =
        receiver.process(key, block, continuation)
}
