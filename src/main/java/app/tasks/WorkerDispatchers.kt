/*
 * The lazy holder builds the IO dispatcher view, capped at four parallel tasks, on first access.
 */
package app.tasks

import kotlinx.coroutines.Dispatchers

// The worker dispatcher background fetches run on, made on first use.
object WorkerDispatchers {
    val lazyDispatcher = lazy { Dispatchers.IO.limitedParallelism(4) }
}
