/*
 * Suspend function object that turns a stored request into a fetch result, chosen by kind at
 * invoke time.
 */
package app.tasks

import app.data.AttributesRequest
import app.data.PropertiesRequest
import app.data.ValuesRequest
import kotlinx.coroutines.CoroutineScope

// Worker-side fetch: kinds 0-2 the request's map; kind 3 the value of each supplier in the list.
class BackgroundTask(private val request: Any?, @Suppress("UNUSED_PARAMETER") extra: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> (request as AttributesRequest).attributes()
        1 -> (request as PropertiesRequest).properties()
        2 -> (request as ValuesRequest).values()
        else -> (request as List<*>).map { (it as () -> Any?).invoke() }
    }
}
