package jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.*;
import android.media.*;
import android.os.*;
import app.bridge.BridgeContext;
import app.dispatch.PurchaseRequest;
import app.dispatch.TaskDispatcher;
import app.dispatch2.ActionRunnable;
import app.purchases.*;
import app.store.StorefrontData;
import app.store.StorefrontItem;
import caching.CacheSource;
import caching.EventPayload;
import channels.EventChannel;
import com.google.android.gms.internal.firebase_auth_api.j_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessagingService;
import common.PendingPurchase;
import foreground.ForegroundHandler;
import graphs.RequestGraph;
import inventory.ItemStore;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingReceiver;
import java.io.ByteArrayOutputStream;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.LogRecord;
import messaging.PushMessage;
import offering.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import purchases.internal.PurchasesCallbackWrapper;
import sessions.*;
import sharing.*;
import storeproducts.StoreProductEntry;
import threading.ThreadPoolHolder;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskDispatcherTest {
    private final List<Object> got = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    private void setForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = context.getPackageName();
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(info));
    }

    // Plays the receiver: runs kind 8 inside onReceive with the broadcast's pending result.
    private BroadcastReceiver.PendingResult receive(PushMessage message) {
        BroadcastReceiver.PendingResult[] pending = new BroadcastReceiver.PendingResult[1];
        BroadcastReceiver receiver = new BroadcastReceiver() {
            public void onReceive(Context c, Intent intent) {
                pending[0] = goAsync();
                new TaskDispatcher(message, c, pending[0], 8).run();
            }
        };
        context.registerReceiver(receiver, new IntentFilter("push"), Context.RECEIVER_NOT_EXPORTED);
        context.sendBroadcast(new Intent("push").setPackage(context.getPackageName()));
        shadowOf(getMainLooper()).idle();
        context.unregisterReceiver(receiver);
        return pending[0];
    }

    private static Bundle bundle(String... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) b.putString(pairs[i], pairs[i + 1]);
        return b;
    }

    @Test
    public void c1_pushReceived() {
        PushMessage inForeground = new PushMessage(bundle("google.message_id", "m1", "gcm.notification.title", "Hi"));
        setForeground(true);
        assertTrue(shadowOf(receive(inForeground)).getFuture().isDone());
        assertSame(inForeground, FlutterFirebaseMessagingReceiver.a.get("m1"));
        assertEquals(List.of(inForeground), ForegroundHandler.instance.received);

        setForeground(false);
        PushMessage inBackground = new PushMessage(bundle("google.message_id", "m2", "google.original_priority", "high",
                "google.priority", "normal"));
        assertTrue(shadowOf(receive(inBackground)).getFuture().isDone());
        assertNull(FlutterFirebaseMessagingReceiver.a.get("m2"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FlutterFirebaseMessagingBackgroundService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("high_priority", false));
        Parcel parcel = Parcel.obtain();
        byte[] bytes = started.getByteArrayExtra("notification");
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        assertEquals("m2", parcel.readBundle().getString("google.message_id"));
    }

    @Test
    public void c2_serviceHandlesIntent() {
        FirebaseMessagingService service = new FirebaseMessagingService() {
            protected void onMessageReceived(PushMessage message) { got.add(message.data.getString("k")); }
        };
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        new TaskDispatcher(service, new Intent().putExtra("k", "v"), done, 3).run();
        assertEquals(List.of("v"), got);
        assertTrue(done.getTask().isSuccessful());
    }

    @Test
    public void d6_loaderCompletesOnce() {
        AtomicBoolean claimed = new AtomicBoolean();
        loading.ProductDetailsLoader loader = () -> got.add("load");
        common.PurchaseCallbacks callbacks = got::add;
        new TaskDispatcher(loader, claimed, callbacks, 6).run();
        new TaskDispatcher(loader, claimed, callbacks, 6).run();
        assertEquals(List.of("load", false, "load"), got);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("ignoring the completion after loading")));
    }

    // A rejected argument is logged and still completes; any other failure completes, then leaves run.
    @Test
    public void d6_loaderFailures() {
        common.PurchaseCallbacks callbacks = got::add;
        loading.ProductDetailsLoader rejects = () -> { throw new IllegalArgumentException("bad id"); };
        new TaskDispatcher(rejects, new AtomicBoolean(), callbacks, 6).run();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("Loading failed (GOOGLE_ERROR): bad id")));
        loading.ProductDetailsLoader breaks = () -> { throw new IllegalStateException(); };
        assertThrows(IllegalStateException.class, new TaskDispatcher(breaks, new AtomicBoolean(), callbacks, 6)::run);
        assertEquals(List.of(false, false), got);
    }

    @Test
    public void d7_productsStorefrontOffers() {
        LinkedHashMap<Object, Object> specs = new LinkedHashMap<>();
        new TaskDispatcher(specs, List.of(new StoreProductEntry(new StoreProductEntry.Product("gold"), List.of("m", "y"))),
                (app.purchases.ResultCallback) got::add, 1).run();
        assertEquals(Map.of("gold", List.of("gold:m", "gold:y")), specs);
        assertSame(specs, got.remove(0));

        StorefrontItem a = new StorefrontItem("a"), b = new StorefrontItem("b");
        StorefrontHolder holder = new StorefrontHolder();
        holder.storefront = new StorefrontData(new LinkedHashMap<>(Map.of("a", a, "b", b)), null);
        ItemStore store = new ItemStore();
        store.items.addAll(List.of(a, b));
        PurchasesCallbackWrapper wrapper = new PurchasesCallbackWrapper((actions.PendingAction) () -> got.add("notified"));
        new TaskDispatcher(holder, new PurchaseSession(store, wrapper), b, 2).run();
        assertEquals(List.of(b), store.items);
        assertEquals(List.of("notified"), got);

        j_2 state = new j_2();
        class Graph implements RequestGraph, ProductCatalog {
            public String currentId() { return "o2"; }
            public List<?> items() { return List.of("x"); }
        }
        OfferList offers = new OfferList();
        offers.addAll(List.of(new PendingPurchase("o1"), new PendingPurchase("o2")));
        PendingPurchase pending = new PendingPurchase("p");
        new TaskDispatcher(new SessionHolder(new BridgeContext(state, new Graph())), new ProductGroup(offers), pending, 4).run();
        assertEquals(offers, state.b);
        assertEquals(offers.get(0), state.e);
        assertSame(pending, state.f);
        assertEquals(offers.get(1), state.d_3);
    }

    @Test
    public void f4_eventForwarded() {
        EventChannel channel = new EventChannel();
        new TaskDispatcher(channel, "events", "dropped", 7).run();
        channel.listener = (name, payload, reply) -> got.add(name + "=" + payload);
        new TaskDispatcher(channel, "events", 42, 7).run();
        assertEquals(List.of("events=42"), got);
    }

    @Test
    public void g4_trackReleased() {
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, 35280, AudioTrack.MODE_STREAM);
        ThreadPoolHolder.executor = Executors.newSingleThreadExecutor();
        java.util.concurrent.ExecutorService pool = ThreadPoolHolder.executor;
        ThreadPoolHolder.refCount = 2;
        Handler handler = new Handler(getMainLooper());
        audio.ReleaseCallback released = () -> got.add("released");
        new TaskDispatcher(track, handler, released, 5).run();
        assertFalse(pool.isShutdown());
        new TaskDispatcher(track, handler, released, 5).run();
        assertTrue(got.isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("released", "released"), got);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        assertTrue(pool.isShutdown());
        assertNull(ThreadPoolHolder.executor);
    }

    @Test
    public void i2_eventScheduled() {
        class Backend implements backends.PurchaseErrorHandler, transport.TransportFactory {
            public void send(EventPayload event) { got.add(event); }
            public EventPayload create(EventPayload e) {
                return new EventPayload(e.transportName(), e.code(), e.body(), e.eventMillis(), e.uptimeMillis(), Map.of("encoded", "yes"));
            }
        }
        PurchaseRequest scheduler = new PurchaseRequest(Runnable::run, new backends.BackendLookup(Map.of("cct", new Backend())), Runnable::run);
        EventPayload event = new EventPayload("topic", null, "body", 10, 20, Map.of());
        new TaskDispatcher(scheduler, new CacheSource("cct"), null, event).run();
        assertEquals(List.of(new EventPayload("topic", null, "body", 10, 20, Map.of("encoded", "yes"))), got);

        List<String> warnings = new ArrayList<>();
        PurchaseRequest.logger.addHandler(new java.util.logging.Handler() {
            public void publish(LogRecord r) { warnings.add(r.getMessage()); }
            public void flush() { } public void close() { }
        });
        new TaskDispatcher(scheduler, new CacheSource("other"), null, event).run();
        assertEquals(List.of("Transport backend 'other' is not registered"), warnings);
        assertEquals(1, got.size());
    }

    @Test
    public void i4_shareSessionAndDelivery() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ShareState state = new ShareState();
        ShareSession session = new ShareSession(new SessionTracker(new ByteWriter(out)));
        state.sessionHolder.session = session;
        new TaskDispatcher(state, "alice", new EventRequest(7, "opened"), 9).run();
        new TaskDispatcher(state, "bob", new EventRequest(8, null), 9).run();
        assertEquals("bob", session.owner);
        assertEquals("7:opened\n", out.toString());
        new TaskDispatcher(new ByteWriter(out), "!".getBytes(), null, 42).run();
        assertEquals("7:opened\n!", out.toString());

        share.ShareState task = new share.ShareState();
        app.dispatch2.PurchaseRequest owner = new app.dispatch2.PurchaseRequest(got::add);
        for (int variant = 0; variant < 3; variant++) new ActionRunnable(owner, task, variant).run();
        assertEquals(List.of(task, task, task), got);
    }
}
