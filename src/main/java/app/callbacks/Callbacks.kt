/*
 * Two fun interfaces, so a Kotlin lambda can stand in for either callback.
 */
package app.callbacks

// Receives fetched values.
fun interface MapCallback {
    fun invoke(values: Map<*, *>)
}

// Receives fetched items.
fun interface ListCallback {
    fun invoke(items: List<*>)
}
