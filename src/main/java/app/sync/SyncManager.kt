/*
 * SnapshotStore guards replacement of the current snapshot. SyncManager keeps the run results and
 * a generation counter; each run takes the counter's value as its token and releases it through
 * finish.
 */
package app.sync

import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

// Loads a sync payload by key (the host's backend).
interface SyncLoader {
    suspend fun load(key: String): SyncPayload
}

// A loaded sync payload.
class SyncPayload(val values: Map<String, Any?>)

// A stored snapshot; time is the epoch milliseconds of its last sync.
class Snapshot(
    val key: String, val label: String?, val entries: List<Any?>, val extras: Map<String, Any?>,
    val attributes: Map<String, Any?>, val time: Long,
)

// Holds the current snapshot; one of the same key and no older time replaces it.
class SnapshotStore(@Volatile var snapshot: Snapshot?) {
    val lock = Any()
    @Volatile var changed = false

    fun current() = synchronized(lock) { snapshot }

    /**
     * A stored snapshot of key k at time 100 is replaced by key k at 100 or 150, never by key j or
     * time 90; an empty store accepts any snapshot.
     */
    fun shouldReplace(next: Snapshot) = snapshot.let { it == null || (it.key == next.key && next.time >= it.time) }
}

// Sync state; a run's token is the generation it took, and only the current one may publish or complete.
class SyncManager(val store: SnapshotStore) {
    val lock = Any()
    /**
     * Starts at 0; finish bumps it with compareAndSet only when the token is still current, so a
     * repeated or stale finish returns false and changes nothing.
     */
    val generation = AtomicInteger()
    @Volatile var payload: SyncPayload? = null
    @Volatile var lastSyncDate: Date? = null
    @Volatile var pendingValue: Any? = null
    @Volatile var completed = false

    // Releases the token: a finished run no longer owns the generation.
    fun finish(token: Int) = synchronized(lock) { generation.compareAndSet(token, token + 1) }

    companion object {
        // Sets each given value; nulls leave the current one.
        fun update(m: SyncManager, date: Date?, payload: SyncPayload?, pending: Any?, completed: Boolean?) {
            // A null argument cannot clear a field, so update never resets payload, date or
            // pending value back to null.
            if (date != null) m.lastSyncDate = date
            if (payload != null) m.payload = payload
            if (pending != null) m.pendingValue = pending
            if (completed != null) m.completed = completed
        }
    }
}
