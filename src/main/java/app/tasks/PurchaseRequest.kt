/*
 * Packs many unrelated suspend jobs into one function object: each constructor stores a kind code,
 * up to two values and a token, and invoke branches on the code, casting the stored values back to
 * the types that branch expects. Kinds 0 to 3 run a BackgroundTask on a lazily created worker
 * dispatcher and pass its map or list to a callback. Other kinds forward flow values, publish sync
 * results guarded by a generation token, or guard a preferences edit against reentry. A value of
 * the wrong type for its kind surfaces only as a ClassCastException when invoke runs.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tasks

import androidx.datastore.preferences.core.Preferences
import app.blocks.ScopedBlock
import app.callbacks.ListCallback
import app.callbacks.MapCallback
import app.data.AttributesRequest
import app.data.PropertiesRequest
import app.data.ResultFetcher
import app.data.StoreFunctions
import app.data.ValuesRequest
import app.flows.ForwardingCollector
import app.handlers.ResponseHandler
import app.logging.ErrorLogger
import app.results.FetchResult
import app.sinks.ValueSink
import app.support.Checks
import app.sync.Snapshot
import app.sync.SyncLoader
import app.sync.SyncManager
import app.sync.SyncPayload
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

// Suspend block whose work is chosen by [kind]; [first] and [second] hold the values that work needs.
class PurchaseRequest private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val token: Int
) : suspend (Any?) -> Any? {

    /**
     * The argument order differs from the primary constructor: value becomes second, and token is
     * kept so kinds 9 and 10 can compare it with the manager's generation.
     */
    constructor(manager: SyncManager, token: Int, value: Any?, kind: Int) : this(kind, manager, value, token)

    /**
     * Token defaults to 0 here, which is fine for every kind that never reads it.
     */
    constructor(first: Any?, second: Any?, kind: Int) : this(kind, first, second, 0)

    /**
     * First stays null, so this shape only suits kinds that read second or the call argument.
     */
    constructor(second: Any?, kind: Int) : this(kind, null, second, 0)

    /**
     * Fixes kind 17; the transform goes in first and the storage in second.
     */
    constructor(storage: s7.c_2, transform: (Any?) -> Any?) : this(17, transform, storage, 0)

    /**
     * Fixes kind 1.
     */
    constructor(callback: (Map<*, *>) -> Any?, request: PropertiesRequest) : this(1, callback, request, 0)

    /**
     * Fixes kind 12.
     */
    constructor(block: suspend (Any?) -> Any?, data: q0.d) : this(12, block, data, 0)

    /**
     * Fixes kind 15, which waits for the deferred before running the action.
     */
    constructor(deferred: Deferred<*>, action: () -> Any?) : this(15, deferred, action, 0)

    /**
     * Only kinds 5, 6, 7, 11 and 13 read input. Most kinds return Unit; kinds 8, 12 and 17 return
     * the callee's result, and kinds 14 and 17 return null after a failed check.
     */
    override suspend fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // The map is built on the worker dispatcher, and withContext then resumes in the
                // caller's context, so the callback does not run on the worker; kinds 0 to 3
                // differ only in request type and task code.
                val values = withContext(
                    WorkerDispatchers.lazyDispatcher.value as CoroutineDispatcher,
                    BackgroundTask(second as AttributesRequest, null, 0) as suspend CoroutineScope.() -> Any?
                ) as Map<*, *>
                (first as (Map<*, *>) -> Any?).invoke(values)
                return Unit
            }
            1 -> {
                val values = withContext(
                    WorkerDispatchers.lazyDispatcher.value as CoroutineDispatcher,
                    BackgroundTask(second as PropertiesRequest, null, 1) as suspend CoroutineScope.() -> Any?
                ) as Map<*, *>
                (first as (Map<*, *>) -> Any?).invoke(values)
                return Unit
            }
            2 -> {
                val values = withContext(
                    WorkerDispatchers.lazyDispatcher.value as CoroutineDispatcher,
                    BackgroundTask(second as ValuesRequest, null, 2) as suspend CoroutineScope.() -> Any?
                ) as Map<*, *>
                (first as MapCallback).invoke(values)
                return Unit
            }
            3 -> {
                // Same pattern as the map kinds, but the task yields a list for a ListCallback.
                val items = withContext(
                    WorkerDispatchers.lazyDispatcher.value as CoroutineDispatcher,
                    BackgroundTask(second as List<*>, null, 3) as suspend CoroutineScope.() -> Any?
                ) as List<*>
                (first as ListCallback).invoke(items)
                return Unit
            }
            4 -> {
                (first as Flow<Any?>).collect(ForwardingCollector(second as ValueSink, 0) as FlowCollector<Any?>)
                return Unit
            }
            5 -> {
                (second as ChannelFlow<Any?>).collectToFun.invoke(input as ProducerScope<Any?>)
                return Unit
            }
            6 -> {
                (second as ChannelFlowOperator<Any?, Any?>).dropChannelOperators()!!.collect(input as FlowCollector<Any?>)
                return Unit
            }
            7 -> {
                (second as FlowCollector<Any?>).emit(input)
                return Unit
            }
            8 -> {
                // Returns whatever the loader produces for the key held in second.
                return (first as SyncLoader).load(second as String)
            }
            9 -> {
                val manager = first as SyncManager
                // The finally block reaches finish(token) even when the cast or update throws or
                // the token is stale.
                try {
                    val payload = second as SyncPayload
                    synchronized(manager.lock) {
                        // Only the run that still owns the current generation may publish.
                        if (manager.generation.get() == token) {
                            SyncManager.update(manager, null, payload, null, null)
                        }
                    }
                } finally {
                    manager.finish(token)
                }
                return Unit
            }
            10 -> {
                val manager = first as SyncManager
                try {
                    // A null date still records the sync time and completion but leaves the
                    // snapshot untouched.
                    val date = second as Date?
                    synchronized(manager.lock) {
                        if (manager.generation.get() == token) {
                            manager.lastSyncDate = Date()
                            manager.pendingValue = null
                            manager.completed = true
                            if (date != null) {
                                val snapshot = manager.store.current()
                                if (snapshot != null) {
                                    val store = manager.store
                                    // Copies every field of the current snapshot and replaces only
                                    // the last one with the date in epoch milliseconds.
                                    val updated = Snapshot(
                                        snapshot.key,
                                        snapshot.label,
                                        snapshot.entries,
                                        snapshot.extras,
                                        snapshot.attributes,
                                        date.time
                                    )
                                    // store.lock is taken while manager.lock is held, so here the
                                    // two locks are always acquired in that order.
                                    synchronized(store.lock) {
                                        // The store decides whether the copy wins; changed is set
                                        // only when the snapshot is actually replaced.
                                        if (store.shouldReplace(updated)) {
                                            store.snapshot = updated
                                            store.changed = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                } finally {
                    manager.finish(token)
                }
                return Unit
            }
            11 -> {
                StoreFunctions.runMigrations(second as List<*>, input as q0.k_2)
                return Unit
            }
            12 -> {
                return (first as suspend (Any?) -> Any?).invoke((second as q0.d).b)
            }
            13 -> {
                q0.c0_2.d(second as q0.c0_2, input as q0.n0)
                return Unit
            }
            14 -> {
                val actor = second as p7.u
                // The pending count must be positive before the loop starts; otherwise the check
                // fails and null is returned.
                if (((actor.d_3 as k8.c_2).b as AtomicInteger).get() <= 0) {
                    Checks.fail("Check failed.")
                    return null
                }
                // Handle queued messages until the pending count drops to zero.
                do {
                    (actor.a_5 as CoroutineScope).coroutineContext.ensureActive()
                    // Each received message goes to the nested request. With a count of 3, the
                    // loop receives three times and exits when decrementAndGet reaches 0.
                    val consumer = actor.b as PurchaseRequest
                    consumer.invoke((actor.c as Channel<Any?>).receive())
                } while (((actor.d_3 as k8.c_2).b as AtomicInteger).decrementAndGet() != 0)
                return Unit
            }
            15 -> {
                (first as Deferred<*>).await()
                (second as () -> Any?).invoke()
                return Unit
            }
            16 -> {
                // The fetch runs in the caller's context; only the handler step moves to the main
                // dispatcher, through a ScopedBlock built with code 6.
                val response = (first as ResultFetcher).invoke() as FetchResult
                withContext(
                    Dispatchers.Main,
                    ScopedBlock(second as ResponseHandler, response, null, 6) as suspend CoroutineScope.() -> Any?
                )
                return Unit
            }
            17 -> {
                val storage = second as s7.c_2
                val editing = storage.b
                // The flag is set while an edit is running, so a nested call from inside the
                // transform fails here instead of waiting on the same store.
                if (editing.get() == true) {
                    Checks.fail("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                    return null
                }
                editing.set(true)
                try {
                    // The edit result is returned as Preferences, and the finally block clears the
                    // flag whether the edit returns or throws, so one failed edit does not block
                    // later ones.
                    return StoreFunctions.edit(storage.c, ScopedBlock(first as (Any?) -> Any?, null, 7)) as Preferences
                } finally {
                    editing.set(false)
                }
            }
            else -> {
                // Any kind without its own branch ends up here. A failed read is logged and stops
                // before any write, and a failed write is only logged; neither error is rethrown.
                val helper = first as p7.u
                val stored: Map<*, *>
                try {
                    stored = p7.u.a(helper) as Map<*, *>
                } catch (e: Exception) {
                    ErrorLogger.instance.error("Failed to retrieve Block store data. Will not store userId. Error: " + e.message, e)
                    return Unit
                }
                try {
                    p7.u.b(helper, stored, second as String)
                } catch (e: Exception) {
                    ErrorLogger.instance.error("Failed to store user Id in Block store: " + e.message, e)
                }
                return Unit
            }
        }
    }
}
