/*
 * Defines the prefetch pieces: a listener for warm and invalidate requests, entries grouped by
 * rule and name, and a thread-safe holder keyed by int.
 */
package prefetch

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.ConcurrentHashMap

// Listens for warm and invalidate requests by key.
interface WarmListener {
    fun scheduleWarm(warmKey: Int)
    fun invalidate(warmKey: Int)
}

// The prefetched areas.
enum class PrefetchRules { Audiences }

// A prefetched entry: whether it is in use, and its stored bytes.
class PrefetchEntry(val enabled: Boolean, val bytes: ByteArray)

// Prefetched entries by area and name, read on the given dispatcher.
class PrefetchRepository(val dispatcher: CoroutineDispatcher, private val areas: Map<PrefetchRules, Map<String, PrefetchEntry>>) {
    fun load(rule: PrefetchRules): Map<String, PrefetchEntry>? = areas[rule]

    /**
     * A missing area or name returns null without calling parse; for example, an unknown name
     * under Audiences gives null.
     */
    fun <T> readEntry(rule: PrefetchRules, name: String, parse: (ByteArray) -> T): T? = areas[rule]?.get(name)?.bytes?.let(parse)
}

// Values by key, safe across threads.
class ContinuationHolder<V : Any> {
    /**
     * ConcurrentHashMap rejects null values, which the V : Any bound already rules out.
     */
    private val map = ConcurrentHashMap<Int, V>()
    fun contains(key: Int) = map.containsKey(key)
    /**
     * put and remove return the previous value, or null when the key was absent.
     */
    fun put(key: Int, value: V) = map.put(key, value)
    fun remove(key: Int) = map.remove(key)
}
