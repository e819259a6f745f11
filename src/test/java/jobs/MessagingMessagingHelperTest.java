package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Bitmap;
import android.os.*;
import android.util.Base64;
import appcore.FirebaseAppInitializer;
import backends.BackendLookup;
import backends.PurchaseErrorHandler;
import billing.*;
import caching.EventPayload;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.*;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuthRegistrar;
import components.QualifiedKey;
import dispatch.EventScheduler;
import events.*;
import heartbeat.HeartbeatController;
import interop.ComponentHandles;
import java.io.ByteArrayOutputStream;
import java.net.*;
import java.security.GeneralSecurityException;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;
import messaging.MessagingHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import outcomes.Outcome;
import store.StorefrontData;
import transport.*;
import ttml.*;

@RunWith(RobolectricTestRunner.class)
public class MessagingMessagingHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> seen = new ArrayList<>();
    // Plays the listeners and backends the entries call: records what they hear, runs work at once.
    private final class Host implements b0_2, q0_2, support.PurchaseCallbacks, support.Dependency, PurchaseErrorHandler,
            TransportFactory {
        public void n(r1_2 token, o1_2 user) { seen.add(token); }
        public void a(Status status) { seen.add(status.getStatusCode()); }
        public void o(j0_2 response) { }
        public void zza_2(String message) { seen.add(message); }
        public void complete(Boolean result) { seen.add(result); }
        public void e(Object result) { seen.add(result); }
        public Object get() { return this; }
        public void execute(Runnable command) { command.run(); }
        public void send(EventPayload event) { seen.add(event); }
        public EventPayload create(EventPayload event) { return event; }
    }
    private final Host host = new Host();

    private FirebaseAppInitializer app(Map<Class<?>, Object> components) {
        return new FirebaseAppInitializer(context, new FirebaseAppInitializer.Options("1:12:android:ab", null), components);
    }

    // Tasks.await refuses the main thread.
    private static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private MessagingHelper billing(ProductDetailsLoader loader, ArrayList<?> features) {
        return new MessagingHelper(new Handler(Looper.getMainLooper()), new AtomicBoolean(), host, loader, features, 0);
    }

    @Test
    public void b5_profileUpdateLookupAndUnlink() {
        var api = new f9_2("id-2", "refresh-2", 3600L);
        var token = new r1_2("refresh-1", "id-1", 3600L, "Bearer");
        var user = new o1_2();
        user.d = "Old Name";
        user.f = new n1_2();
        user.f.a.addAll(List.of(new u1_2("password"), new u1_2("phone")));
        var lookup = new m1_2();
        lookup.a.a.add(user);
        var update = new z1_2();
        update.b = "id-1";
        update.d_3 = "new@example.org";
        update.e = "secret";
        ((n1_2) update.i).a.add("DISPLAY_NAME");
        var profile = new MessagingHelper(host, host, token, update, api);
        profile.o(lookup);
        var fresh = (r1_2) seen.get(0);
        assertEquals(Arrays.asList("id-2", "Bearer", "new@example.org", null), Arrays.asList(fresh.b, fresh.d, user.b, user.d));

        var relay = new k_2(api, host);
        var unlink = new MessagingHelper(relay, relay, token, "phone", host);
        unlink.o(lookup);
        unlink.zza_2("USER_NOT_FOUND : gone");
        profile.o(new m1_2());
        assertEquals(List.of(token, 17011, "No users"), seen.subList(1, 4));
        assertEquals("password", ((u1_2) user.f.a.get(0)).d);
    }

    @Test
    public void b6_registrarAndHeaders() throws Exception {
        var keys = Stream.of(Runnable.class, Thread.class, Object.class, String.class, Long.class)
                .map(type -> new QualifiedKey(Deprecated.class, type)).toList();
        var container = new j_2();
        assertEquals(new FirebaseAuthRegistrar.Component(container, keys),
                new MessagingHelper(keys.get(0), keys.get(1), keys.get(2), keys.get(3), keys.get(4), 0).create(container));

        var beats = new HeartbeatController(context, Runnable::run, "agent-1", new ArrayList<>(List.of("2026-12-15")));
        var headers = new MessagingHelper(context, app(Map.of(ComponentHandles.class,
                new ComponentHandles(() -> beats, () -> null))), "abc");
        var connection = (HttpURLConnection) new URL("http://localhost/").openConnection();
        offMain(() -> { headers.addHeaders(connection); return null; });
        assertEquals(List.of(context.getPackageName(), "Android/Fallback/abc/FirebaseCore-Android", "1:12:android:ab"),
                Stream.of("X-Android-Package", "X-Client-Version", "X-Firebase-GMPID").map(connection::getRequestProperty).toList());
        var heartbeat = new String(Base64.decode(connection.getRequestProperty("X-Firebase-Client"), Base64.URL_SAFE));
        assertTrue(heartbeat.contains("{\"agent\":\"agent-1\",\"dates\":[\"2026-12-15\"]}"));
    }

    @Test
    public void c4_loadQueue() {
        var prefs = context.getSharedPreferences("q", Context.MODE_PRIVATE);
        prefs.edit().putString("topic_operation_queue", "S!news,U!sport,").apply();
        var helper = MessagingHelper.loadQueue(prefs, new ScheduledThreadPoolExecutor(1));
        assertEquals(List.of("S!news", "U!sport"), new ArrayList<>((Collection<?>) helper.getQuaternary()));
    }

    @Test
    public void c5_tokenRequestPath() throws Exception {
        var app = app(Map.of());
        var rpc = new j_2();
        rpc.a = app;
        var prefs = context.getSharedPreferences("fid", Context.MODE_PRIVATE);
        prefs.edit().putString("installation_id", "fid-1").apply();
        var tokens = new MessagingHelper(context, app, new installations.InstallationClient(prefs), rpc,
                new metadata.AppMetadata(context, context.getPackageName()));
        assertFalse(tokens.isInstallationIdEnabled());
        assertEquals("12", tokens.sendRequest().getResult());

        var flags = new Bundle();
        flags.putBoolean("firebase_messaging_installation_id_enabled", true);
        var self = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        self.applicationInfo.metaData = flags;
        self.setLongVersionCode(261200000);
        assertEquals("12:fid-1", offMain(() -> Tasks.await(tokens.sendRequest())));
    }

    @Test
    public void c6_getTaskException() {
        var failure = new IllegalStateException("boom");
        assertSame(failure, MessagingHelper.getTaskException(Tasks.forException(failure)));
        assertTrue(MessagingHelper.getTaskException(Tasks.forCanceled()) instanceof ExecutionException);
    }

    @Test
    public void d5_onSetupFinished() {
        var helper = billing(new ProductDetailsLoader(Set.of("subscriptions")),
                new ArrayList<>(List.of(new ea.a_2("subscriptions"))));
        helper.onSetupFinished(new ConnectionState(0));
        helper.onSetupFinished(new ConnectionState(0));
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), seen);
    }

    @Test
    public void d6_onDisconnected() {
        var loader = new ProductDetailsLoader(Set.of("subscriptions"));
        var helper = billing(loader, null);
        helper.onDisconnected();
        helper.onDisconnected();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), seen);
        assertEquals(-1, loader.d("subscriptions").a);
    }

    @Test
    public void d8_cacheSyncAndMainThread() {
        var cached = new MessagingHelper(new cache.CacheSource() {}, () -> "user-1");
        assertTrue(cached.shouldRefresh(false));
        var entry = (cache.CachedValue) cached.getTertiary();
        entry.value = new StorefrontData("offers");
        entry.timestamp = new Date();
        cached.setQuinary("user-1");
        assertFalse(cached.shouldRefresh(false));
        assertEquals(entry.value, cached.getCachedResult());

        var tracker = new MessagingHelper(null, null, null, null,
                (analytics.EventTracker) (event, props) -> seen.add(event + " " + props), 0);
        MessagingHelper.reportSyncResult(tracker, new store.StorefrontResponse(new store.StorefrontResponse.Status(7, "offline")),
                new Date(System.currentTimeMillis() - 60_000));
        var outcome = new Outcome("done", null);
        MessagingHelper.runOnMainThread(tracker, seen::add, outcome);
        assertTrue(((String) seen.get(0)).startsWith("SYNC_PURCHASES_RESULT {error_code=7, error_message=offline, response_time_millis=60"));
        assertSame(outcome, seen.get(1));
    }

    private static provide.ValueProvider provider(Object value) {
        return () -> value;
    }

    private static TimedTextNode leaf(String tag, String text, String style, TimedTextNode... children) {
        return new TimedTextNode(tag, text, -1, -1, null, style, null, children);
    }

    @Test
    public void g5_subtitleCues() {
        var paragraph = new TimedTextNode("p", null, 0, 2_000_000, null, null, null, leaf(null, " Hello ", null),
                leaf("br", null, null), leaf(null, "  world ", null), leaf("span", null, "hidden", leaf(null, "secret", null)));
        var body = new TimedTextNode("body", null, -1, -1, "main", null, null, paragraph,
                new TimedTextNode("div", null, 500_000, 1_500_000, "pic", null, "img1"));
        var png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        var timeline = new MessagingHelper(body, new HashMap<>(Map.of("hidden", new RemovableTextSpan())),
                new HashMap<>(Map.of("main", new CueRegion(0.8f, 0, 0, 0.1f, 0.8f, 0.1f, 0.05f, 1, 0),
                        "pic", new CueRegion(0.1f, 0, 0, 0.2f, 0.5f, 0.3f, 0f, 1, 0))),
                new HashMap<>(Map.of("img1", Base64.encodeToString(png.toByteArray(), 0))));

        assertEquals(List.of(4, 1_500_000L, 2, -1), List.of(timeline.eventCount(), timeline.eventTime(2),
                timeline.nextEventIndex(500_000), timeline.nextEventIndex(2_000_000)));
        var cues = timeline.cuesAt(1_000_000);
        assertNotNull(cues.get(0).bitmap());
        assertEquals("Hello\nworld", cues.get(1).text().toString());
        assertEquals(List.of(2, 0.5f, 0.8f), List.of(cues.size(), cues.get(0).size(), cues.get(1).line()));
    }

    @Test
    public void g6_createWithTypeUrl() throws Exception {
        var value = new x2_2(new byte[] {1});
        var url = "t.example/Key";
        assertThrows(GeneralSecurityException.class, () -> MessagingHelper.createWithTypeUrl(url, value, c5_2.a, l5_2.e, 5));
        assertThrows(GeneralSecurityException.class, () -> MessagingHelper.createWithTypeUrl(url, value, c5_2.a, l5_2.b, null));
        assertTrue(assertThrows(GeneralSecurityException.class,
                () -> MessagingHelper.createWithTypeUrl("a b", value, c5_2.a, l5_2.e, null)).getMessage().endsWith("position 1"));
        var key = MessagingHelper.createWithTypeUrl(url, value, c5_2.a, l5_2.b, 42);
        assertEquals(List.of(6, url, 42), List.of(key.getKind(), key.getPrimary(), key.getQuinary()));
    }

    @Test
    public void i2_buildRequest() {
        var scheduler = new EventScheduler(Runnable::run, new BackendLookup(Map.of("cct", host)), host, null, null);
        var engine = new TransportEngine(scheduler, () -> 1000L, () -> 20L);
        for (String backend : List.of("cct", "missing")) {
            var target = DeliveryContext.builder().setBackendName(backend);
            target.priority = Urgency.DEFAULT;
            new MessagingHelper(target.build(), "logs", new Encoding("proto"), (Transformer) p -> ((String) p).getBytes(), engine, 0)
                    .buildRequest(new TransportEvent("hello"));
        }
        var sent = (EventPayload) seen.get(0);
        assertEquals(List.of(1, "logs", 1000L, 20L), List.of(seen.size(), sent.transportName(), sent.eventMillis(), sent.uptimeMillis()));
        assertEquals("hello", new String(((EncodedBody) sent.body()).bytes()));
    }

    @Test
    public void i3_getBuildsScheduler() {
        var lookup = new BackendLookup(Map.of());
        clock.TimeSource clock = () -> 1L;
        var providers = new MessagingHelper(provider(host), provider(lookup), host, provider(clock), provider(clock), 0);
        var scheduler = (EventScheduler) providers.get();
        assertSame(lookup, scheduler.transportRegistry);
        assertSame(host, scheduler.scheduler);
    }
}
