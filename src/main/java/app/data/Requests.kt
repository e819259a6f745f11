/*
 * Four single-method fetch contracts as fun interfaces, so each can be given as a lambda; three
 * return string-keyed maps.
 */
package app.data

// The host's fetches that PurchaseRequest runs on the worker dispatcher.
fun interface AttributesRequest {
    fun attributes(): Map<String, Any?>
}

fun interface PropertiesRequest {
    fun properties(): Map<String, Any?>
}

fun interface ValuesRequest {
    fun values(): Map<String, Any?>
}

fun interface ResultFetcher {
    fun invoke(): Any?
}
