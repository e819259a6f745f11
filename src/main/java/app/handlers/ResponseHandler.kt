/*
 * Fun interface, so a lambda can serve as the handler for one fetch result.
 */
package app.handlers

import app.results.FetchResult

// Handles a fetch's result on the main thread.
fun interface ResponseHandler {
    fun handle(result: FetchResult)
}
