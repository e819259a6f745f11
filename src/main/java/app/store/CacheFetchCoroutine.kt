/*
 * Exposes two cache-id lookups as suspend functions. fetchCacheFailure delegates to
 * FailureReporter.runWithRetries with the default retry policy and logcat failure logging, while
 * fetchCacheOrStore suspends on the orchestrator's fetcher, whose ResultCallback routes data to
 * one listener and responses to the other, both wrapping the same continuation.
 */
package app.store

import ca.ResultListener
import kotlinx.coroutines.suspendCancellableCoroutine
import r8.FailureReporter
import r8.LogSink
import r8.RequestBlock
import r8.RetryPolicy

internal suspend fun fetchCacheFailure(cacheId: String): StorefrontResponse {
    return FailureReporter.runWithRetries(
        cacheId,
        RetryPolicy.DEFAULT,
        RequestBlock(2, null),
        LogSink,
        10,
        FailureReporter::logFailureToLogcat,
    )
}

internal suspend fun fetchCacheOrStore(cacheId: String): StorefrontData {
    val orchestrator = StorefrontRuntime.coreContext.orchestrator
    return suspendCancellableCoroutine { continuation ->
        val policy = CacheSource.CACHED_OR_FETCHED
        val callback = ResultCallback(
            ResultListener(continuation, 7),
            ResultListener(continuation, 8),
            2,
        )
        // Background state and sharing permission are read once, as the fetch starts.
        orchestrator.fetcher.fetch(
            cacheId,
            policy,
            orchestrator.stateHolder.snapshot().inBackground,
            orchestrator.allowsSharing(),
            false,
            callback,
        )
    }
}
