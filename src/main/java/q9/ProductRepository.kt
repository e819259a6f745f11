/*
 * Casts the untyped block, then calls it with the key's product (null when the key is absent) and
 * the continuation, returning its result unchanged.
 */
package q9

import kotlin.coroutines.Continuation

// Products by key; process runs a suspend block on the product stored under a key.
class ProductRepository(private val products: Map<String, Any?>) {
    @Suppress("UNCHECKED_CAST")
    fun process(key: String, block: Function2<*, *, *>, continuation: Continuation<Unit>): Any? =
        (block as Function2<Any?, Continuation<Unit>, Any?>).invoke(products[key], continuation)
}
