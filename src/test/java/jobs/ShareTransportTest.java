/*
 * Checks share launching, transport event scheduling and delivery, dependency providers, share
 * sessions and the task that initialises a named app. Delivery runs inline through `Host` and
 * `Runnable::run` executors, so uploads reach `upload.sent` before each assertion. App
 * initialisation runs on its own thread and reports through a TaskCompletionSource; its outcome,
 * either a result or the exception, is read after the thread is joined. Named apps are kept in
 * static lookups, so each initialisation uses a new name.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import app.dispatch.PurchaseRequest;
import app.dispatch.TaskDispatcher;
import app.dispatch2.ActionRunnable;
import app.plugin.PluginDelegate;
import backends.*;
import caching.CacheSource;
import caching.EventPayload;
import com.google.android.gms.internal.firebase_auth_api.z1_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import dispatch.EventScheduler;
import events.*;
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import java.io.ByteArrayOutputStream;
import java.util.*;
import java.util.logging.LogRecord;
import javax.inject.Provider;
import views.CallResult;
import messaging.MessagingHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import sharing.*;
import transport.*;

@RunWith(RobolectricTestRunner.class)
public class ShareTransportTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replies and callback values go here in arrival order; a new test object per method keeps it
     * empty at the start of each test.
     */
    final List<Object> got = new ArrayList<>();

    // Records the replies to one call, as the channel would send them.
    class Reply implements CallResult {
        public void success(Object r) { got.add(r); }
        /**
         * Only the error code is recorded, so assertions compare error codes, not messages.
         */
        public void error(String code, String m, Object d) { got.add(code); }
        public void notImplemented() { got.add("notImplemented"); }
    }

    // Plays the work scheduler: runs delivery work at once.
    final class Host implements support.Dependency {
        /**
         * Returning itself lets the same object serve both as a provided dependency and as the
         * executor.
         */
        public Object get() { return this; }
        public void execute(Runnable command) { command.run(); }
    }
    final Host host = new Host();
    /**
     * Records each request it is given in `sent`, so a test can count uploads and read their
     * bodies.
     */
    final UploadBackend upload = new UploadBackend();

    // The delegate with its seven slots in order; missing trailing slots are null.
    static PluginDelegate pd(Object... f) {
        Object[] s = Arrays.copyOf(f, 7);
        return new PluginDelegate(s[0], s[1], s[2], s[3], s[4], s[5], s[6]);
    }

    static provide.ValueProvider provider(Object value) {
        // The lambda returns the same value on every call.
        return () -> value;
    }

    @Test
    public void launchShare() {
        // Without an activity in slot 1, the result holder answers the "unavailable" error code
        // and the intent is started from the application instead.
        PluginDelegate share = pd(app, null, new bb.ShareResultHolder(new Reply()));
        PluginDelegate.launchShare(share, new Intent("send"));
        assertEquals(List.of("dev.fluttercommunity.plus/share/unavailable"), got);
        assertEquals("send", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(new java.io.File(app.getCacheDir(), "share_plus"), share.getShareCacheDir());
        Activity a = Robolectric.buildActivity(Activity.class).get();
        // With an activity in slot 1, the share is started for a result with request code 22643.
        PluginDelegate.launchShare(pd(app, a), new Intent("send"));
        assertEquals(22643, shadowOf(a).getNextStartedActivityForResult().requestCode);
        // The prefix is the part before the slash, or "*" when the type has no slash.
        assertEquals(List.of("image", "*"), List.of(PluginDelegate.getTypePrefix("image/png"), PluginDelegate.getTypePrefix("text")));
    }

    @Test
    public void eventScheduled() {
        // Both executors run work inline, and the lookup resolves only the name "cct" to the
        // recording backend.
        PurchaseRequest scheduler = new PurchaseRequest(Runnable::run, new backends.BackendLookup(Map.of("cct", upload)), Runnable::run);
        EventPayload event = new EventPayload("topic", null, "body", 10, 20, Map.of());
        new TaskDispatcher(scheduler, new CacheSource("cct"), null, event).run();
        // The upload body is a header line holding the topic, a null field, the two numbers and
        // the empty map, then a newline and the body.
        assertEquals("topic null 10 20 {}\nbody", new String((byte[]) upload.sent.get(0).body()));

        List<String> warnings = new ArrayList<>();
        PurchaseRequest.logger.addHandler(new java.util.logging.Handler() {
            public void publish(LogRecord r) { warnings.add(r.getMessage()); }
            public void flush() { } public void close() { }
        });
        // A backend name that is not in the lookup only logs a warning, so the upload count stays
        // at one.
        new TaskDispatcher(scheduler, new CacheSource("other"), null, event).run();
        assertEquals(List.of("Transport backend 'other' is not registered"), warnings);
        assertEquals(1, upload.sent.size());
    }

    @Test
    public void buildRequest() {
        var scheduler = new EventScheduler(Runnable::run, new BackendLookup(Map.of("cct", upload)), host, null, null);
        // The two clocks supply the 1000 and 20 that appear in the header.
        var engine = new TransportEngine(scheduler, () -> 1000L, () -> 20L);
        for (String backend : List.of("cct", "missing")) {
            var target = DeliveryContext.builder().setBackendName(backend);
            target.priority = Urgency.DEFAULT;
            // The transformer turns the string payload into its bytes. Only the "cct" pass uploads
            // anything; "missing" sends nothing.
            new MessagingHelper(target.build(), "logs", new Encoding("proto"), (Transformer) p -> ((String) p).getBytes(), engine, 0)
                    .buildRequest(new TransportEvent("hello"));
        }
        assertEquals(1, upload.sent.size());
        assertEquals("logs null 1000 20 {}\nhello", new String((byte[]) upload.sent.get(0).body()));
    }

    @Test
    public void getBuildsUploader() {
        Object events = new e5.f_2(), scheduler = new a2.d(null, null);
        Provider none = () -> null;
        // The result keeps the application, the events object and the first value of the wrapper
        // in slot 3, as the assertion below shows.
        z1_2 uploader = (z1_2) pd((Provider) () -> app, none, (Provider) () -> events, new a2.d(scheduler, null), none, none, none).get();
        assertEquals(List.of(app, events, scheduler), List.of(uploader.a, uploader.c, uploader.d_3));
    }

    @Test
    public void getBuildsScheduler() {
        var lookup = new BackendLookup(Map.of());
        clock.TimeSource clock = () -> 1L;
        // Each provider returns its fixed value, and get builds a scheduler from them.
        var providers = new MessagingHelper(provider(host), provider(lookup), host, provider(clock), provider(clock), 0);
        var scheduler = (EventScheduler) providers.get();
        assertSame(lookup, scheduler.transportRegistry);
        assertSame(host, scheduler.scheduler);
    }

    @Test
    public void shareSessionAndDelivery() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ShareState state = new ShareState();
        ShareSession session = new ShareSession(new SessionTracker(new ByteWriter(out)));
        state.sessionHolder.session = session;
        // Kind 9 writes "id:message" with a newline and records the caller as the session owner.
        new TaskDispatcher(state, "alice", new EventRequest(7, "opened"), 9).run();
        // A null message writes nothing, but the owner still changes to "bob".
        new TaskDispatcher(state, "bob", new EventRequest(8, null), 9).run();
        assertEquals("bob", session.owner);
        assertEquals("7:opened\n", out.toString());
        // Kind 42 appends the raw bytes with no separator.
        new TaskDispatcher(new ByteWriter(out), "!".getBytes(), null, 42).run();
        assertEquals("7:opened\n!", out.toString());

        share.ShareState task = new share.ShareState();
        app.dispatch2.PurchaseRequest owner = new app.dispatch2.PurchaseRequest(got::add);
        // Variants 0, 1 and 2 each pass the same task to the owner's callback once.
        for (int variant = 0; variant < 3; variant++) new ActionRunnable(owner, task, variant).run();
        assertEquals(List.of(task, task, task), got);
    }

    static ub.AppOptionsMessage options(String apiKey, String appId) {
        ub.AppOptionsMessage options = new ub.AppOptionsMessage();
        options.apiKey = apiKey;
        options.appId = appId;
        return options;
    }

    // Runs the default kind on a host thread (Tasks.await refuses the main one) and returns the task's outcome.
    static Object init(Object context, ub.AppOptionsMessage options, String name, ub.AppHandler handler) throws Exception {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // Kind 2 runs on a new thread, and join makes the task complete before it is read.
        Thread host = new Thread(new app.purchases.PurchaseTask(context, options, name, source, handler, 2));
        host.start();
        host.join();
        Exception failure = source.getTask().getException();
        // Returns the failure when there is one, so callers can cast the result to Exception.
        return failure != null ? failure : source.getTask().getResult();
    }

    // Initialises an app through the default kind and returns the one found by its name.
    static appcore.FirebaseAppInitializer initialised(String name) throws Exception {
        // The handler's answer is ignored; the app is then looked up by name in the static
        // registry.
        init(RuntimeEnvironment.getApplication(), options("key", "1:12:android:ab"), name, app -> app.name);
        return (appcore.FirebaseAppInitializer) appcore.AppInstance.byName(name);
    }

    @Test
    public void appInitialisedOnPluginPool() throws Exception {
        ub.AppOptionsMessage options = options("key-1", "1:42:android:7");
        options.authDomain = "auth.example.test";
        ub.AppHandler reply = app -> app.name + "/" + app.options.appId() + "/" + app.options.apiKey() + "/"
                + Thread.currentThread().getName();

        // A "pool-" thread name shows the reply was built on an executor pool thread, not on the
        // thread that ran the task.
        assertTrue(((String) init(app, options, "second", reply)).startsWith("second/1:42:android:7/key-1/pool-"));
        // The custom auth domain is stored in a static map keyed by app name.
        assertEquals("auth.example.test", FlutterFirebasePlugin.customAuthDomain.get("second"));
    }

    @Test
    public void failuresCompleteTheTask() throws Exception {
        ub.AppHandler reply = app -> app.name;
        // A missing API key is reported first, then an empty application id, then a missing
        // context.
        assertEquals("ApiKey must be set.", ((Exception) init(app, new ub.AppOptionsMessage(), "a", reply)).getMessage());
        assertEquals("ApplicationId must be set.", ((Exception) init(app, options("k", ""), "b", reply)).getMessage());
        assertTrue(((Exception) init(null, options("k", "1:1:android:1"), "c", reply)).getMessage().endsWith("not attached to an engine"));
        // The first initialisation of "d" succeeds with the handler's answer; a second one with
        // the same name fails because the name is already registered.
        assertEquals("d", init(app, options("k", "1:1:android:1"), "d", reply));
        assertTrue(((Exception) init(app, options("k", "1:1:android:1"), "d", reply)).getMessage().contains("already exists"));
        Exception failed = (Exception) init(app, options("k", "1:1:android:1"), "e", app -> {
            throw new IllegalStateException("no reply for " + app.name);
        });
        // An exception thrown by the handler comes back as the cause of the task's failure.
        assertEquals("no reply for e", failed.getCause().getMessage());
    }
}
