/*
 * Warms an in-memory audience map keyed by an integer warm key. scheduleWarm launches
 * warmAudiences on an IO scope, which skips keys that are already cached, loads the Audiences
 * rules snapshot and requires an enabled "default" entry. It then parses that entry's bytes as
 * JSON and stores the map under the key. invalidate drops a key so the next warm reloads it.
 */
package audiences

import app.store.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import logging.Diagnostics
import logging.LogConfig
import prefetch.ContinuationHolder
import prefetch.PrefetchRepository
import prefetch.PrefetchRules
import prefetch.WarmListener

internal class AudienceWarmer(
    private val config: PrefetchRepository
) : WarmListener {

    /**
     * SupervisorJob keeps one failed warm from cancelling later launches on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val cache = ContinuationHolder<Map<String, Audience>>()

    override fun scheduleWarm(warmKey: Int) {
        scope.launch {
            warmAudiences(warmKey)
        }
    }

    override fun invalidate(warmKey: Int) {
        cache.remove(warmKey)
    }

    suspend fun warmAudiences(warmKey: Int) {
        // Warmed keys return early; only invalidate clears them for a reload.
        if (cache.contains(warmKey)) return
        val snapshot = config.load(PrefetchRules.Audiences) ?: return
        val entry = snapshot["default"] ?: return
        if (!entry.enabled) return
        // Parsing runs on the repository's dispatcher; a null result leaves the cache untouched,
        // so a later call tries again.
        val result = withContext(config.dispatcher) {
            config.readEntry(PrefetchRules.Audiences, "default", ::parseAudiences)
        }
        if (result != null) {
            val level = LogLevel.VERBOSE
            // Logs only when the configured level is at or below VERBOSE.
            if (LogConfig.level <= level) {
                Diagnostics.logger.log(
                    "[Purchases] - $level",
                    "Warmed audiences cache: ${result.size} audience(s)."
                )
            }
            cache.put(warmKey, result)
        }
    }

    // Decodes the stored entry bytes as JSON into audiences.
    private fun parseAudiences(bytes: ByteArray): Map<String, Audience> =
        Json.decodeFromString(bytes.decodeToString())
}
