/*
 * Runs three host-driven flows under Robolectric and prints what each produces instead of
 * asserting, so a broken flow shows only as an exception or odd output. First, the location plugin
 * answers two method calls while the shadow system grants fine location and holds a last known GPS
 * location. Then a dispatcher of kind 9 creates a platform view through a controller. Last, with
 * the app's process marked as cached, a push broadcast is sent; the test waits for its receiver's
 * async work and inspects the service it started.
 */
package example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import app.plugin.PluginDelegate;
import app.version.Dispatcher;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugin.platform.Renderer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import plugins.ViewsChannel;
import r4.LocationService;
import s4.PermissionManager;
import views.CallResult;

/** Plays the host's part: Android (Robolectric) and the engine call the project's entries; each reply is printed. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String fine = "android.permission.ACCESS_FINE_LOCATION";
        // Granted on the application's shadow before any plugin call, so permission checks made
        // during those calls see it.
        shadowOf((android.app.Application) app).grantPermissions(fine);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.37); fix.setLongitude(4.89); fix.setTime(1000);
        // The shadow location manager returns this location, with time 1000 ms, as the last known
        // GPS position.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        PluginDelegate location = new PluginDelegate(app, new PermissionManager(), new LocationService(), null, new HashMap(), null, null);
        // Both calls go to the same delegate in this order, and each reply line is prefixed with
        // its method name.
        for (String method : List.of("checkPermission", "getLastKnownPosition")) {
            location.onMethodCall(new messaging.ChannelCall(method, Map.of()), new CallResult() {
                public void success(Object result) { System.out.println(method + " -> " + result); }
                public void error(String code, String message, Object details) { System.out.println(method + " -> error " + code); }
                public void notImplemented() { System.out.println(method + " -> not implemented"); }
            });
        }

        Renderer renderer = new Renderer();
        renderer.flutterJNI = new FlutterJNI();
        ViewsChannel views = new ViewsChannel();
        views.controller = new PlatformViewsController(renderer);
        // The success line also prints the controller's view ids, so a created view shows as [1].
        new Dispatcher(views, 9).onMethodCall(new messaging.ChannelCall("create", Map.of("id", 1, "viewType", "web", "direction", 0)), new CallResult() {
            public void success(Object result) { System.out.println("create -> success " + result + ", views " + ((PlatformViewsController) views.controller).views.keySet()); }
            public void error(String code, String message, Object details) { System.out.println("create -> error " + code); }
            public void notImplemented() { System.out.println("create -> not implemented"); }
        });

        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.processName = app.getPackageName();
        // Cached importance marks the app's own process as not in the foreground when the push
        // arrives.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(background));
        // A push broadcast to the app: its own receiver (declared in the manifest) hands it on off the main thread.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("google.message_id", "m1").putExtra("google.original_priority", "high");
        app.sendBroadcast(push);
        // Broadcasts are delivered only when the main looper runs, so the receiver has not run
        // before this idle.
        shadowOf(getMainLooper()).idle();
        BroadcastReceiver receiver = shadowOf((android.app.Application) app).getReceiversForIntent(push).get(0);
        // Blocks until the receiver's pending result completes and throws TimeoutException after 5
        // seconds.
        shadowOf(shadowOf(receiver).getOriginalPendingResult()).getFuture().get(5, TimeUnit.SECONDS);
        // getNextStartedService returns null if nothing was started, and the print line would then
        // throw NullPointerException.
        Intent started = shadowOf((android.app.Application) app).getNextStartedService();
        // A missing high_priority extra prints as false.
        System.out.println("push in background -> " + receiver.getClass().getSimpleName() + " started " + started.getComponent().getShortClassName() + ", high_priority " + started.getBooleanExtra("high_priority", false));
    }
}
