/*
 * Exercises push-message handling under Robolectric. A push broadcast reaches the messaging
 * receiver. When the app's process is in the foreground, the receiver caches the message and
 * passes it to ForegroundHandler. When it is in the background, the receiver starts the background
 * service with the message parcelled into the intent. Other tests run service intent handling
 * through TaskDispatcher, dispatch of notification intents to registered handlers, loading the
 * topic queue from shared preferences, token requests with and without the installation id, and
 * unwrapping task exceptions.
 */
package jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.*;
import android.os.*;
import app.dispatch.TaskDispatcher;
import app.plugin.PluginDelegate;
import appcore.FirebaseAppInitializer;
import com.google.android.gms.internal.firebase_auth_api.j_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessagingService;
import foreground.ForegroundHandler;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingReceiver;
import java.util.*;
import java.util.concurrent.*;
import messaging.MessagingHelper;
import messaging.PushMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    private final List<Object> got = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    private void setForeground(boolean foreground) {
        // The shadow ActivityManager's process list is replaced with a single entry for the app's
        // own process. Its importance is what separates the foreground and background outcomes of
        // pushReceived.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = context.getPackageName();
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(info));
    }

    // Sends a push broadcast to the app; its receiver handles it off the main thread. Waits for the broadcast to finish.
    private void push(Bundle data) throws Exception {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName()).putExtras(data);
        context.sendBroadcast(intent);
        shadowOf(getMainLooper()).idle();
        BroadcastReceiver receiver = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent).get(0);
        // The receiver finishes through its pending result. Waiting on that future, with a
        // five-second bound, makes sure the work done off the main thread is over before anything
        // is asserted.
        shadowOf(shadowOf(receiver).getOriginalPendingResult()).getFuture().get(5, TimeUnit.SECONDS);
    }

    private static Bundle bundle(String... pairs) {
        Bundle b = new Bundle();
        // Arguments are read as key-value pairs, two at a time, so an odd count fails on the last
        // key.
        for (int i = 0; i < pairs.length; i += 2) b.putString(pairs[i], pairs[i + 1]);
        return b;
    }

    @Test
    public void pushReceived() throws Exception {
        setForeground(true);
        push(bundle("google.message_id", "m1", "gcm.notification.title", "Hi"));
        // In the foreground, the message is kept in the receiver's static map under its message id
        // and also handed to ForegroundHandler.
        assertEquals("Hi", ((PushMessage) FlutterFirebaseMessagingReceiver.a.get("m1")).getNotification().getString("title"));
        assertEquals("m1", ForegroundHandler.instance.received.get(0).data.getString("google.message_id"));

        setForeground(false);
        // In the background, an original priority of high sets the high_priority extra even though
        // the message was delivered at normal priority. The message is not cached in the map.
        push(bundle("google.message_id", "m2", "google.original_priority", "high", "google.priority", "normal"));
        assertNull(FlutterFirebaseMessagingReceiver.a.get("m2"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FlutterFirebaseMessagingBackgroundService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("high_priority", false));
        // The message travels as a marshalled Parcel in a byte array, so it is unmarshalled and
        // rewound to position 0 before the bundle is read.
        Parcel parcel = Parcel.obtain();
        byte[] bytes = started.getByteArrayExtra("notification");
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        assertEquals("m2", parcel.readBundle().getString("google.message_id"));
    }

    @Test
    public void serviceHandlesIntent() {
        FirebaseMessagingService service = new FirebaseMessagingService() {
            protected void onMessageReceived(PushMessage message) { got.add(message.data.getString("k")); }
        };
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        // The service handles the intent within run, and the completion source is marked
        // successful afterwards.
        new TaskDispatcher(service, new Intent().putExtra("k", "v"), done, 3).run();
        assertEquals(List.of("v"), got);
        assertTrue(done.getTask().isSuccessful());
    }

    @Test
    public void handleNotificationIntent() {
        vb.NotificationHandler handler = new vb.NotificationHandler() {
            public void handle(Intent intent, boolean fromNotification) { got.add(intent); }
        };
        // Only the handler set matters for this test; every other dependency is null.
        PluginDelegate d = new PluginDelegate(null, null, null, null, new HashSet<>(List.of(handler)), null, null);
        Bundle data = new Bundle();
        data.putString("google.c.a.e", "1");
        Intent intent = new Intent().putExtra("google.message_id", "m1").putExtra("gcm.n.analytics_data", data);
        d.handleNotificationIntent(intent);
        // The same intent is handled twice. Both calls reach the handler, but the analytics event
        // is logged only once, as the MsgAnalytics count shows.
        d.handleNotificationIntent(intent);
        assertEquals(List.of(intent, intent), got);
        assertEquals(1, ShadowLog.getLogsForTag("MsgAnalytics").size());
    }

    @Test
    public void loadQueue() {
        var prefs = context.getSharedPreferences("q", Context.MODE_PRIVATE);
        // Entries are stored comma-terminated, and the trailing comma yields no empty entry.
        prefs.edit().putString("topic_operation_queue", "S!news,U!sport,").apply();
        var helper = MessagingHelper.loadQueue(prefs, new ScheduledThreadPoolExecutor(1));
        assertEquals(List.of("S!news", "U!sport"), new ArrayList<>((Collection<?>) helper.getQuaternary()));
    }

    @Test
    public void tokenRequestPath() throws Exception {
        FirebaseAppInitializer app = ShareTransportTest.initialised("c5");
        var rpc = new j_2();
        rpc.a = app;
        var prefs = context.getSharedPreferences("fid", Context.MODE_PRIVATE);
        prefs.edit().putString("installation_id", "fid-1").apply();
        var tokens = new MessagingHelper(context, app, new installations.InstallationClient(prefs), rpc,
                new metadata.AppMetadata(context, context.getPackageName()));
        assertFalse(tokens.isInstallationIdEnabled());
        // Without the metadata flag, the installation id is off and the reply is just "12". Once
        // the flag and a version code are set on the app's own package info, the reply becomes
        // "12:fid-1", with the stored installation id appended.
        assertEquals("12", tokens.sendRequest().getResult());

        var flags = new Bundle();
        flags.putBoolean("firebase_messaging_installation_id_enabled", true);
        var self = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        self.applicationInfo.metaData = flags;
        self.setLongVersionCode(261200000);
        // Tasks.await refuses the main thread.
        assertEquals("12:fid-1", Executors.newSingleThreadExecutor().submit(() -> Tasks.await(tokens.sendRequest())).get());
    }

    @Test
    public void getTaskException() {
        var failure = new IllegalStateException("boom");
        // A failed task hands back its own exception. A cancelled task has none, so an
        // ExecutionException is returned instead.
        assertSame(failure, MessagingHelper.getTaskException(Tasks.forException(failure)));
        assertTrue(MessagingHelper.getTaskException(Tasks.forCanceled()) instanceof ExecutionException);
    }
}
