/*
 * The runtime holds an orchestrator, which joins a fetcher, the app state and a sharing flag. A
 * load asks the fetcher for an id. The fetcher answers from its cache or the backend, records
 * failures and the last success, then calls the consumer.
 */
package app.store

import da.ResultConsumer
import messaging.StorefrontSource
import java.util.concurrent.ConcurrentHashMap

// The storefront runtime the load coroutines read; the host sets coreContext at start.
class StorefrontRuntime(val orchestrator: StorefrontOrchestrator, val userId: String) {
    companion object {
        /**
         * Because this is lateinit, reading coreContext before the host sets it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var coreContext: StorefrontRuntime
    }
}

// Ties the fetcher to the app state and to whether fetched data may be shared through the cache.
class StorefrontOrchestrator(val fetcher: StorefrontFetcher, val stateHolder: AppStateHolder, private val sharing: Boolean) {
    fun allowsSharing() = sharing
}

// The app's current foreground state; snapshot() copies it.
class AppStateHolder {
    @Volatile var inBackground = false
    fun snapshot() = AppState(inBackground)
}

class AppState(val inBackground: Boolean)

// Where a fetch may take its data from.
enum class CacheSource { CACHED_OR_FETCHED, FETCH_CURRENT }

// Loads storefront data by id from the host's backend, which answers StorefrontData or an error StorefrontResponse.
class StorefrontFetcher(private val backend: (String, Boolean) -> Any) : StorefrontSource {
    private val cache = ConcurrentHashMap<String, StorefrontData>()
    private val failures = ConcurrentHashMap<String, StorefrontResponse>()
    @Volatile private var latest: StorefrontData? = null

    override fun latestData() = latest

    fun failureFor(id: String) = failures[id]

    fun fetch(id: String, source: CacheSource, inBackground: Boolean, shared: Boolean, refresh: Boolean, callback: ResultConsumer) {
        // The cache is consulted only for CACHED_OR_FETCHED without refresh; FETCH_CURRENT or
        // refresh always calls the backend.
        val cached = if (source == CacheSource.CACHED_OR_FETCHED && !refresh) cache[id] else null
        val answer = cached ?: backend(id, inBackground)
        // An error response is recorded for its id and sent to the consumer, leaving the cache and
        // latest untouched.
        if (answer is StorefrontResponse) {
            failures[id] = answer
            return callback.consumeResponse(answer)
        }
        val data = answer as StorefrontData
        // A success, even a cache hit, clears the id's old failure and always becomes latest, but
        // it is cached only when shared is true; any other answer type fails the cast.
        failures.remove(id)
        if (shared) cache[id] = data
        latest = data
        callback.consumeData(data)
    }
}
