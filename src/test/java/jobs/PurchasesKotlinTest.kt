/*
 * Checks Kotlin purchase and storefront code, mostly through PurchaseRequest, whose integer
 * argument selects the suspend action that go invokes. The tests cover storefront loading with
 * caching and failure logging, callback adapters, warming the audience cache, fetches on a worker
 * thread, flow forwarding, sync publishing guarded by a generation counter, and store blocks. The
 * store blocks include an actor, a preference edit, and a response handler that must run on the
 * main looper. Each test runs inside runBlocking, so suspend calls can be made directly.
 */
package jobs

import android.os.Looper
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.results.FetchResult
import app.store.*
import app.sync.*
import app.tasks.PurchaseRequest
import audiences.AudienceWarmer
import ca.StorefrontException
import com.google.android.gms.internal.firebase_auth_api.z1_2
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.flow.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.BufferedReader
import java.io.StringReader
import java.util.Date
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@RunWith(RobolectricTestRunner::class)
class PurchasesKotlinTest {
    /**
     * Forwards the optional input, null by default, to the request's invoke and returns its
     * result.
     */
    private suspend fun go(r: PurchaseRequest, input: Any? = null) = r.invoke(input)

    @Test
    fun storefrontLoads() = runBlocking {
        var calls = 0
        // The fetcher counts its calls. For u1 it returns data whose ProductEntry records the id
        // and the background flag; any other id gets a 404 response.
        val fetcher = StorefrontFetcher { id, bg ->
            calls++
            if (id == "u1") StorefrontData(mapOf(id to StorefrontItem(id)), o4.ProductEntry("$id/$bg")) else StorefrontResponse(404, "no $id")
        }
        val state = AppStateHolder().apply { inBackground = true }
        // The runtime is installed as a static so that the load functions below find the
        // orchestrator and the default id u1.
        StorefrontRuntime.coreContext = StorefrontRuntime(StorefrontOrchestrator(fetcher, state, true), "u1")
        val data = loadStorefrontPrimary()
        assertEquals("u1/true", data.details.value)
        // The cached object comes back and calls stays at 1. The secondary load then fetches
        // again.
        assertSame(data, fetchCacheOrStore("u1"))
        assertEquals(1, calls)
        assertNotSame(data, loadStorefrontSecondary())
        assertEquals(2, calls)
        // yield lets fetchCacheFailure start before fetchCacheOrStore asks for u2. One caller sees
        // the 404 as the failure object with its code, and the other as a StorefrontException with
        // the message.
        val pending = async { fetchCacheFailure("u2") }
        yield()
        val e = runCatching { fetchCacheOrStore("u2") }.exceptionOrNull() as StorefrontException
        val failure = pending.await()
        assertEquals(listOf(404, "no u2"), listOf(failure.code, e.message))
        assertTrue(ShadowLog.getLogsForTag("Storefront")[0].msg.contains("u2 failed on attempt 1"))
        val empty = StorefrontFetcher { _, _ -> 0 }
        // A fetcher returning 0 gives null for kind 0 and an empty list for kind 1.
        assertEquals(listOf(null, emptyList<Any>()), listOf(ResultValueSupplier(empty, 0)(), ResultValueSupplier(empty, 1)()))
        assertEquals("u1/true", ResultValueSupplier(fetcher, 0)())
        assertEquals("u1", ((ResultValueSupplier(fetcher, 1)() as List<*>)[0] as StorefrontItem).id)
        val got = ArrayList<Any?>()
        val sink: (Any?) -> Any? = { got.add(it) }
        val result = StorefrontResult(7)
        CallbackAdapter(sink, 0)(result)
        CallbackAdapter({ got.add("none") })(failure)
        CallbackAdapter(sink, 2)(failure)
        // Kind 3 turns the map into its values, [1, 2]. Kind 4 takes the ProductEntry's value,
        // "p". Kind 5 turns the reader into a lazy Sequence of lines, and the one-argument adapter
        // ignores its input and runs the block.
        CallbackAdapter(sink, 3)(linkedMapOf("a" to 1, "b" to 2))
        CallbackAdapter(sink, 4)(o4.ProductEntry("p"))
        CallbackAdapter(sink, 5)(BufferedReader(StringReader("x\ny")))
        ResultCallback(sink, sink, 2).consumeResult(result)
        assertEquals(listOf(result, "none", failure, listOf(1, 2), "p"), got.take(5))
        assertEquals(listOf("x", "y"), (got[5] as Sequence<*>).toList())
        assertSame(result, got[6])
        val queued = ArrayList<Any?>()
        val enqueue = QueueEnqueueAction(z1_2(), arrayListOf("a", "b"), ConcurrentLinkedQueue(), { queued.add(it) }, { queued.add(it) })
        enqueue(StorefrontResponse(200, "a"), z8.ResponseBody(), JSONObject())
        // Nothing is passed on until both expected ids, a and b, have answered. Then the collected
        // responses go out together, in order.
        assertTrue(queued.isEmpty())
        enqueue(StorefrontResponse(201, "b"), z8.ResponseBody(), JSONObject())
        assertEquals(listOf(200, 201), (queued[0] as List<*>).map { (it as StorefrontResponse).code })
        val repo = q9.ProductRepository(mapOf("k" to 3))
        val seen = ArrayList<Any?>()
        val block: suspend (Any?) -> Unit = { seen.add(it) }
        // The invoker is called with the raw continuation, and the block receives 3, the
        // repository's value for key k.
        suspendCoroutineUninterceptedOrReturn<Unit> { ReceiverInvoker(repo).invoke("k", block as Function2<*, *, *>, it) }
        assertEquals(listOf(3), seen)
    }

    @Test
    fun audienceWarmer() = runBlocking {
        val json = """{"a":{"id":"a","rules":"x"},"b":{"id":"b","rules":"y"}}"""
        fun repo(enabled: Boolean) = prefetch.PrefetchRepository(Dispatchers.IO,
            mapOf(prefetch.PrefetchRules.Audiences to mapOf("default" to prefetch.PrefetchEntry(enabled, json.toByteArray()))))
        val logs = ArrayList<String>()
        logging.Diagnostics.logger = logging.Logger { _, m -> logs.add(m) }
        // VERBOSE lets the warm message through the logger.
        logging.LogConfig.level = LogLevel.VERBOSE
        val warmer = AudienceWarmer(repo(true))
        warmer.warmAudiences(1)
        warmer.warmAudiences(1)
        warmer.invalidate(1)
        warmer.warmAudiences(1)
        AudienceWarmer(repo(false)).warmAudiences(1)
        // The second warm call is served from the cache without logging, invalidate forces one
        // more log, and the disabled repository logs nothing. That leaves exactly two messages,
        // each counting two audiences.
        assertEquals(List(2) { "Warmed audiences cache: 2 audience(s)." }, logs)
    }

    @Test
    fun workerFetchAndFlows() = runBlocking {
        val got = ArrayList<Any?>()
        val onMap: (Map<*, *>) -> Any? = { got.add(it) }
        go(PurchaseRequest(onMap, app.data.AttributesRequest { mapOf("t" to Thread.currentThread().name) }, 0))
        // The thread name containing "worker" shows that the fetch ran on a thread other than the
        // test's own.
        assertTrue((got[0] as Map<*, *>)["t"].toString().contains("worker"))
        go(PurchaseRequest(onMap, app.data.PropertiesRequest { mapOf("p" to 1) }))
        go(PurchaseRequest(app.callbacks.MapCallback { got.add(it) }, app.data.ValuesRequest { mapOf("v" to 2) }, 2))
        go(PurchaseRequest(app.callbacks.ListCallback { got.add(it) }, listOf({ 3 }, { 4 }), 3))
        assertEquals(listOf(mapOf("p" to 1), mapOf("v" to 2), listOf(3, 4)), got.drop(1))
        got.clear()
        go(PurchaseRequest(flowOf(1, 2), app.sinks.ValueSink { got.add(it) }, 4))
        val viaProducer = produce<Any?> { go(PurchaseRequest(channelFlow { send(3) }, 5), this) }.toList()
        val collector = FlowCollector<Any?> { got.add(it) }
        go(PurchaseRequest(flowOf(4).buffer(1), 6), collector)
        go(PurchaseRequest(collector, 7), 5)
        assertEquals(listOf(3), viaProducer)
        // 1 and 2 come from the flow through the sink, 4 from the buffered flow, and 5 from kind 7
        // passing its input to the collector. 3 went to the producer channel instead.
        assertEquals(listOf(1, 2, 4, 5), got)
    }

    @Test
    fun syncGenerations() = runBlocking {
        val store = SnapshotStore(Snapshot("u", "l", emptyList(), emptyMap(), emptyMap(), 5))
        val manager = SyncManager(store)
        val loader = object : SyncLoader {
            override suspend fun load(key: String) = SyncPayload(mapOf("key" to key))
        }
        val payload = go(PurchaseRequest(loader, "u", 8)) as SyncPayload
        assertEquals("u", payload.values["key"])
        // The host takes each run's token from the generation; a newer run makes older tokens stale.
        val stale = manager.generation.incrementAndGet()
        val token = manager.generation.incrementAndGet()
        // With a stale token, neither the payload nor the completion takes effect.
        go(PurchaseRequest(manager, stale, payload, 9))
        go(PurchaseRequest(manager, stale, Date(9), 10))
        assertNull(manager.payload)
        assertFalse(manager.completed)
        go(PurchaseRequest(manager, token, payload, 9))
        assertSame(payload, manager.payload)
        // Publishing finished that run, so its token no longer completes.
        go(PurchaseRequest(manager, token, Date(1000), 10))
        assertFalse(manager.completed)
        // A fresh token completes with date 1, which is not later than the snapshot's time of 5,
        // so the store stays unchanged. Date 1000 then replaces the snapshot.
        go(PurchaseRequest(manager, manager.generation.incrementAndGet(), Date(1), 10))
        assertTrue(manager.completed && !store.changed)
        go(PurchaseRequest(manager, manager.generation.incrementAndGet(), Date(1000), 10))
        assertTrue(store.changed)
        assertEquals(1000L, store.snapshot!!.time)
    }

    @Test
    fun storeBlocks() {
        runBlocking {
            val target = q0.k_2(1)
            val steps: List<suspend (Any?) -> Any?> = listOf({ (it as Int) + 1 }, { (it as Int) * 10 })
            // The steps run in order on the target's value: (1 + 1) × 10 = 20.
            go(PurchaseRequest(steps, 11), target)
            assertEquals(20, target.a)
            assertEquals(5, go(PurchaseRequest({ x: Any? -> (x as Int) + 1 }, q0.d(4))))
            val state = q0.c0_2(1)
            val channel = Channel<Any?>(Channel.UNLIMITED)
            val pending = k8.c_2()
            val actor = p7.u(this, PurchaseRequest(state, 13), channel, pending)
            val reply = CompletableDeferred<Any?>()
            channel.send(q0.n0({ (it as Int) + 2 }, CompletableDeferred()))
            channel.send(q0.n0({ (it as Int) * 3 }, reply))
            pending.b.set(2)
            go(PurchaseRequest(actor, 14))
            // With pending.b set to 2, the run handles both queued messages on state 1: 1 + 2 = 3,
            // then 3 × 3 = 9, which completes reply. A second run finds nothing pending and fails
            // its check.
            assertEquals(9, reply.await())
            assertEquals("Check failed.", runCatching { go(PurchaseRequest(actor, 14)) }.exceptionOrNull()?.message)
            var after = 0
            // The deferred is already complete, so the block runs at once.
            go(PurchaseRequest(CompletableDeferred(Unit), { after = 1 }))
            assertEquals(1, after)
            val key = stringPreferencesKey("k")
            val storage = s7.c_2(AtomicReference<Preferences>(emptyPreferences()))
            // The block edits the mutable preferences, and the resulting Preferences are returned.
            val prefs = go(PurchaseRequest(storage) { (it as MutablePreferences)[key] = "v" }) as Preferences
            assertEquals("v", prefs[key])
            val nested = PurchaseRequest(storage) { runBlocking { go(PurchaseRequest(storage) { }) } }
            // A nested edit on the same storage is refused with a message starting "Don't call",
            // and afterwards storage.b reads false.
            assertTrue(runCatching { go(nested) }.exceptionOrNull()!!.message!!.startsWith("Don't call"))
            assertFalse(storage.b.get())
            val sp = RuntimeEnvironment.getApplication().getSharedPreferences("blocks", 0)
            go(PurchaseRequest(p7.u(sp), "user-1", 18))
            assertEquals("user-1", sp.getString("userId", null))
        }
        var handled: Any? = null
        val handler = app.handlers.ResponseHandler { handled = it.value to (Looper.myLooper() == Looper.getMainLooper()) }
        val t = thread { runBlocking { go(PurchaseRequest(app.data.ResultFetcher { FetchResult("r") }, handler, 16)) } }
        // The request posts its handler to the main looper from the worker thread. The test thread
        // keeps idling the looper until the worker ends, so the handler runs on the main thread
        // and reports true.
        while (t.isAlive) shadowOf(Looper.getMainLooper()).idle()
        assertEquals("r" to true, handled)
    }
}
