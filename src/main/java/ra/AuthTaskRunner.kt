/*
 * Both entry points go through load and differ only in cache source. load reads the runtime's
 * orchestrator for the user id, the background flag of its state snapshot and the sharing
 * permission. It forwards results to onData or onError through a ResultCallback of kind 2.
 */
package ra

import app.store.CacheSource
import app.store.ResultCallback
import app.store.StorefrontRuntime

// Starts the runtime user's storefront load: primary from cache or backend, secondary from the backend.
object AuthTaskRunner {
    fun loadPrimary(runtime: StorefrontRuntime, onData: (Any?) -> Any?, onError: (Any?) -> Any?) =
        load(runtime, CacheSource.CACHED_OR_FETCHED, onData, onError)

    fun loadSecondary(runtime: StorefrontRuntime, onData: (Any?) -> Any?, onError: (Any?) -> Any?) =
        load(runtime, CacheSource.FETCH_CURRENT, onData, onError)

    private fun load(runtime: StorefrontRuntime, source: CacheSource, onData: (Any?) -> Any?, onError: (Any?) -> Any?) {
        val o = runtime.orchestrator
        o.fetcher.fetch(runtime.userId, source, o.stateHolder.snapshot().inBackground, o.allowsSharing(), false,
            ResultCallback(onData, onError, 2))
    }
}
