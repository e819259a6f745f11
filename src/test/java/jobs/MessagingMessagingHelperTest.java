package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import appcore.FirebaseAppInitializer;
import backends.BackendLookup;
import backends.PurchaseErrorHandler;
import billing.ConnectionState;
import billing.ProductDetailsLoader;
import caching.EventPayload;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.*;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuthRegistrar;
import components.QualifiedKey;
import cues.TextCue;
import dispatch.EventScheduler;
import ea.a_2;
import events.Encoding;
import events.Transformer;
import events.TransportEvent;
import events.Urgency;
import heartbeat.HeartbeatController;
import interop.ComponentHandles;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.*;
import java.util.concurrent.ExecutionException;
import java.util.stream.Stream;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import messaging.MessagingHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import outcomes.Outcome;
import store.StorefrontData;
import transport.DeliveryContext;
import transport.EncodedBody;
import transport.TransportEngine;
import transport.TransportFactory;
import ttml.CueRegion;
import ttml.TimedTextNode;

@RunWith(RobolectricTestRunner.class)
public class MessagingMessagingHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> seen = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    // Runs delivery work at once.
    static final support.Dependency WORK = new support.Dependency() {
        public Object get() { return this; }
        public void execute(Runnable command) { command.run(); }
    };

    // Records both answer forms of a billing check.
    final support.PurchaseCallbacks answers = new support.PurchaseCallbacks() {
        public void complete(Boolean result) { seen.add(result); }
        public void e(Object result) { seen.add(result); }
    };

    @Test
    public void b5_profileUpdateLookupAndUnlink() {
        b0_2 store = new b0_2() {
            public void n(r1_2 token, o1_2 user) { seen.add(token); }
            public void a(Status status) { seen.add(status); }
        };
        q0_2 caller = new q0_2() {
            public void o(j0_2 response) { }
            public void zza_2(String message) { seen.add(message); }
        };
        f9_2 api = new f9_2("id-2", "refresh-2", 3600L);
        r1_2 token = new r1_2("refresh-1", "id-1", 3600L, "Bearer");
        o1_2 user = new o1_2();
        user.d = "Old Name";
        user.f = new n1_2();
        user.f.a.addAll(List.of(new u1_2("password"), new u1_2("phone")));
        z1_2 update = new z1_2();
        update.b = "id-1";
        update.d_3 = "new@example.org";
        update.e = "secret";
        ((n1_2) update.i).a.add("DISPLAY_NAME");
        f9_2.x(store, caller, user, token, update, api);
        r1_2 fresh = (r1_2) seen.get(0);
        assertEquals(List.of("refresh-2", "id-2", "Bearer"), List.of(fresh.a, fresh.b, fresh.d));
        assertEquals(Arrays.asList("new@example.org", null), Arrays.asList(user.b, user.d));

        m1_2 lookup = new m1_2();
        lookup.a.a.add(user);
        MessagingHelper unlink = new MessagingHelper(new k_2(api, caller), new k_2(api, caller), token, "phone", store);
        unlink.o(lookup);
        assertSame(token, seen.get(1));
        assertEquals(List.of("password"), user.f.a.stream().map(p -> ((u1_2) p).d).toList());
        unlink.zza_2("USER_NOT_FOUND : gone");
        new MessagingHelper(store, caller, token, new z1_2(), api).o(new m1_2());
        assertTrue(seen.get(2) instanceof Status);
        assertEquals("No users", seen.get(3));
    }

    @Test
    public void b6_registrarAndHeaders() throws Exception {
        List<QualifiedKey> keys = Stream.of(Runnable.class, Thread.class, Object.class, String.class, Long.class)
                .map(type -> new QualifiedKey(Deprecated.class, type)).toList();
        j_2 container = new j_2();
        Object auth = new MessagingHelper(keys.get(0), keys.get(1), keys.get(2), keys.get(3), keys.get(4), 0).create(container);
        assertEquals(new FirebaseAuthRegistrar.Component(container, keys), auth);

        HeartbeatController beats = new HeartbeatController(context, Runnable::run, "agent-1", new ArrayList<>(List.of("2026-12-15")));
        FirebaseAppInitializer app = new FirebaseAppInitializer(context, new FirebaseAppInitializer.Options("1:12:android:ab", null),
                Map.of(ComponentHandles.class, new ComponentHandles(() -> beats, () -> null)));
        MessagingHelper headers = new MessagingHelper(context, app, "abc");
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost/").openConnection();
        Thread worker = new Thread(() -> headers.addHeaders(connection));
        worker.start();
        worker.join();
        assertEquals(List.of(context.getPackageName(), "Android/Fallback/abc/FirebaseCore-Android", "1:12:android:ab"),
                Stream.of("X-Android-Package", "X-Client-Version", "X-Firebase-GMPID").map(connection::getRequestProperty).toList());
        String heartbeat = new String(Base64.decode(connection.getRequestProperty("X-Firebase-Client"), Base64.URL_SAFE));
        assertTrue(heartbeat.contains("{\"agent\":\"agent-1\",\"dates\":[\"2026-12-15\"]}"));
    }

    @Test
    public void c4_loadQueue() {
        SharedPreferences prefs = context.getSharedPreferences("q", Context.MODE_PRIVATE);
        prefs.edit().putString("topic_operation_queue", "S!news,U!sport,").apply();
        MessagingHelper helper = MessagingHelper.loadQueue(prefs, new ScheduledThreadPoolExecutor(1));
        assertEquals(List.of("S!news", "U!sport"), new ArrayList<>((Collection<?>) helper.getQuaternary()));
    }

    @Test
    public void c5_tokenRequestPath() throws Exception {
        FirebaseAppInitializer app = new FirebaseAppInitializer(context, new FirebaseAppInitializer.Options("1:123:android:ab", null), Map.of());
        j_2 rpc = new j_2();
        rpc.a = app;
        SharedPreferences prefs = context.getSharedPreferences("fid", Context.MODE_PRIVATE);
        prefs.edit().putString("installation_id", "fid-1").apply();
        MessagingHelper tokens = new MessagingHelper(context, app, new installations.InstallationClient(prefs), rpc,
                new metadata.AppMetadata(context, "services.example"));
        assertFalse(tokens.isInstallationIdEnabled());
        assertEquals("123", tokens.sendRequest().getResult());

        Bundle flags = new Bundle();
        flags.putBoolean("firebase_messaging_installation_id_enabled", true);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = flags;
        PackageInfo services = new PackageInfo();
        services.packageName = "services.example";
        services.setLongVersionCode(261200000);
        shadowOf(context.getPackageManager()).installPackage(services);
        assertTrue(tokens.isInstallationIdEnabled());
        Task<?> token = tokens.sendRequest();
        for (int i = 0; i < 250 && !token.isComplete(); i++) {
            Thread.sleep(20);
        }
        assertEquals("123:fid-1", token.getResult());
    }

    @Test
    public void c6_getTaskException() {
        Exception failure = new IllegalStateException("boom");
        assertSame(failure, MessagingHelper.getTaskException(Tasks.forException(failure)));
        assertTrue(MessagingHelper.getTaskException(Tasks.forCanceled()) instanceof ExecutionException);
    }

    @Test
    public void d5_onSetupFinished() {
        ArrayList<a_2> features = new ArrayList<>(List.of(new a_2("subscriptions")));
        MessagingHelper helper = new MessagingHelper(main, new AtomicBoolean(), answers,
                new ProductDetailsLoader(Set.of("subscriptions")), features, 0);
        helper.onSetupFinished(new ConnectionState(0));
        helper.onSetupFinished(new ConnectionState(0));
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), seen);
    }

    @Test
    public void d6_onDisconnected() {
        ProductDetailsLoader loader = new ProductDetailsLoader(Set.of("subscriptions"));
        MessagingHelper helper = new MessagingHelper(main, new AtomicBoolean(), answers, loader, null, 0);
        helper.onDisconnected();
        helper.onDisconnected();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), seen);
        assertEquals(-1, loader.d("subscriptions").a);
    }

    @Test
    public void d8_cacheSyncAndMainThread() {
        MessagingHelper cache = new MessagingHelper(new cache.CacheSource() {}, () -> "user-1");
        assertNull(cache.getCachedResult());
        assertTrue(cache.shouldRefresh(false));
        cache.CachedValue entry = (cache.CachedValue) cache.getTertiary();
        entry.value = new StorefrontData("offers");
        entry.timestamp = new Date();
        cache.setQuinary("user-1");
        assertFalse(cache.shouldRefresh(false));
        assertEquals(new StorefrontData("offers"), cache.getCachedResult());

        MessagingHelper tracker = new MessagingHelper(null, null, null, null,
                (analytics.EventTracker) (event, props) -> seen.add(event + " " + props), 0);
        MessagingHelper.reportSyncResult(tracker, new store.StorefrontResponse(new store.StorefrontResponse.Status(7, "offline")),
                new Date(System.currentTimeMillis() - 50));
        assertTrue(((String) seen.get(0)).startsWith("SYNC_PURCHASES_RESULT {error_code=7, error_message=offline, response_time_millis=5"));
        Outcome outcome = new Outcome("done", null);
        MessagingHelper.runOnMainThread(tracker, seen::add, outcome);
        assertSame(outcome, seen.get(1));
    }

    @Test
    public void g5_subtitleCues() {
        TimedTextNode paragraph = new TimedTextNode("p", null, 0, 2_000_000, null, null, null,
                new TimedTextNode(null, " Hello ", -1, -1, null, null, null),
                new TimedTextNode("br", null, -1, -1, null, null, null),
                new TimedTextNode(null, "  world ", -1, -1, null, null, null),
                new TimedTextNode("span", null, -1, -1, null, "hidden", null, new TimedTextNode(null, "secret", -1, -1, null, null, null)));
        TimedTextNode image = new TimedTextNode("div", null, 500_000, 1_500_000, "pic", null, "img1");
        TimedTextNode body = new TimedTextNode("body", null, -1, -1, "main", null, null, paragraph, image);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MessagingHelper timeline = new MessagingHelper(body, new HashMap<>(Map.of("hidden", new ttml.RemovableTextSpan())),
                new HashMap<>(Map.of("main", new CueRegion(0.8f, 0, 0, 0.1f, 0.8f, 0.1f, 0.05f, 1, 0),
                        "pic", new CueRegion(0.1f, 0, 0, 0.2f, 0.5f, 0.3f, 0f, 1, 0))),
                new HashMap<>(Map.of("img1", Base64.encodeToString(png.toByteArray(), 0))));

        assertEquals(4, timeline.eventCount());
        assertEquals(1_500_000, timeline.eventTime(2));
        assertEquals(2, timeline.nextEventIndex(500_000));
        assertEquals(-1, timeline.nextEventIndex(2_000_000));
        List<TextCue> cues = timeline.cuesAt(1_000_000);
        assertEquals(2, cues.size());
        assertNotNull(cues.get(0).bitmap());
        assertEquals("Hello\nworld", cues.get(1).text().toString());
        assertEquals(List.of(0.5f, 0.8f), List.of(cues.get(0).size(), cues.get(1).line()));
        assertEquals(1, timeline.cuesAt(1_800_000).size());
    }

    @Test
    public void g6_createWithTypeUrl() throws Exception {
        x2_2 value = new x2_2(new byte[] {1});
        assertThrows(GeneralSecurityException.class, () -> MessagingHelper.createWithTypeUrl("t.example/Key", value, c5_2.a, l5_2.e, 5));
        assertThrows(GeneralSecurityException.class, () -> MessagingHelper.createWithTypeUrl("t.example/Key", value, c5_2.a, l5_2.b, null));
        Exception bad = assertThrows(GeneralSecurityException.class, () -> MessagingHelper.createWithTypeUrl("a b", value, c5_2.a, l5_2.e, null));
        assertTrue(bad.getMessage().endsWith("position 1"));
        MessagingHelper key = MessagingHelper.createWithTypeUrl("t.example/Key", value, c5_2.a, l5_2.b, 42);
        assertEquals(List.of(6, "t.example/Key", 42), List.of(key.getKind(), key.getPrimary(), key.getQuinary()));
    }

    @Test
    public void i2_buildRequest() {
        class Backend implements PurchaseErrorHandler, TransportFactory {
            public void send(EventPayload event) { seen.add(event); }
            public EventPayload create(EventPayload event) { return event; }
        }
        EventScheduler scheduler = new EventScheduler(Runnable::run, new BackendLookup(Map.of("cct", new Backend())), WORK, null, null);
        TransportEngine engine = new TransportEngine(scheduler, () -> 1000L, () -> 20L);
        for (String backend : List.of("cct", "missing")) {
            DeliveryContext.Builder target = DeliveryContext.builder().setBackendName(backend);
            target.priority = Urgency.DEFAULT;
            new MessagingHelper(target.build(), "logs", new Encoding("proto"), (Transformer) p -> ((String) p).getBytes(), engine, 0)
                    .buildRequest(new TransportEvent("hello"));
        }
        assertEquals(1, seen.size());
        EventPayload sent = (EventPayload) seen.get(0);
        assertEquals(List.of("logs", 1000L, 20L), List.of(sent.transportName(), sent.eventMillis(), sent.uptimeMillis()));
        assertEquals("hello", new String(((EncodedBody) sent.body()).bytes()));
    }

    @Test
    public void i3_getBuildsScheduler() {
        BackendLookup lookup = new BackendLookup(Map.of());
        clock.TimeSource clock = () -> 1L;
        MessagingHelper providers = new MessagingHelper((provide.ValueProvider) () -> WORK,
                (provide.ValueProvider) () -> lookup, WORK, (provide.ValueProvider) () -> clock, (provide.ValueProvider) () -> clock, 0);
        EventScheduler scheduler = (EventScheduler) providers.get();
        assertSame(lookup, scheduler.transportRegistry);
        assertSame(WORK, scheduler.scheduler);
    }
}
