/*
 * Suspends the caller until AuthTaskRunner finishes a primary or secondary storefront load,
 * returning StorefrontData. Each function passes the core context and two ResultListeners wrapping
 * the same continuation, differing only in the numbers given to them; the caller can be cancelled
 * while it waits.
 */
package app.store

import ca.ResultListener
import kotlinx.coroutines.suspendCancellableCoroutine
import ra.AuthTaskRunner

internal suspend fun loadStorefrontPrimary(): StorefrontData {
    val runtime = StorefrontRuntime.coreContext
    return suspendCancellableCoroutine { continuation ->
        // the number selects how the listener resumes the continuation
        AuthTaskRunner.loadPrimary(
            runtime,
            ResultListener(continuation, 3),
            ResultListener(continuation, 4),
        )
    }
}

internal suspend fun loadStorefrontSecondary(): StorefrontData {
    val runtime = StorefrontRuntime.coreContext
    return suspendCancellableCoroutine { continuation ->
        AuthTaskRunner.loadSecondary(
            runtime,
            ResultListener(continuation, 1),
            ResultListener(continuation, 2),
        )
    }
}
