/*
 * Retries a storefront request. runWithRetries calls the block up to the given number of attempts,
 * passes each failure to the report function (logFailureToLogcat fits its shape), and waits as
 * RetryPolicy says before the next try. Cancellation is rethrown at once, so it is never retried
 * or reported.
 */
package r8

import android.util.Log
import app.store.StorefrontResponse
import app.store.StorefrontRuntime
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

// Runs a request block until it answers, waiting between attempts as the policy says and reporting each failure.
object FailureReporter {
    suspend fun runWithRetries(
        id: String, policy: RetryPolicy, block: RequestBlock, sink: LogSink, attempts: Int,
        report: (LogSink, String, Int, Throwable) -> Unit,
    ): StorefrontResponse {
        var attempt = 1
        while (true) {
            try {
                return block.invoke(id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                report(sink, id, attempt, e)
                // With attempts of 3, failures on tries 1 and 2 wait, and the third failure is
                // rethrown. With attempts of 1 or less, the block runs once and is never retried.
                // Errors that are not Exceptions propagate without a report.
                if (attempt >= attempts) throw e
                // The post-increment makes the wait use the attempt that just failed; the default
                // policy waits 10, 20, 40, 80 and 160 ms, then 200 ms from then on.
                delay(policy.delayFor(attempt++))
            }
        }
    }

    fun logFailureToLogcat(sink: LogSink, id: String, attempt: Int, error: Throwable) =
        sink.write("Request for $id failed on attempt $attempt: ${error.message}")
}

// Writes retry reports to the log.
object LogSink {
    fun write(message: String) {
        Log.w("Storefront", message)
    }
}

// Exponential wait between attempts, capped.
class RetryPolicy(private val baseMs: Long, private val maxMs: Long) {
    fun delayFor(attempt: Int) = minOf(maxMs, baseMs shl (attempt - 1))

    companion object {
        val DEFAULT = RetryPolicy(10, 200)
    }
}

// Kind 2: the failure response the runtime's fetcher recorded for the id; fails while none is.
@Suppress("UNUSED_PARAMETER")
class RequestBlock(kind: Int, extra: Any?) {
    fun invoke(id: String) = StorefrontRuntime.coreContext.orchestrator.fetcher.failureFor(id)
        ?: throw NoSuchElementException("No failure recorded for $id")
}
