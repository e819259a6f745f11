/*
 * Exercises the location plugin's method-channel dispatch under Robolectric. Each test sends a
 * ChannelCall through PluginDelegate.onMethodCall and inspects the replies that a Reply records,
 * while shadows of the application, package manager and LocationManager supply permissions,
 * providers and fixes. The delegate is built once per test instance and shares the requests map
 * with the test, so the bookkeeping for pending requests can be checked directly. Tests swap the
 * delegate's context or cache to model a detached host, a package without declared permissions, or
 * a host activity. Asynchronous replies only appear after the main looper is idled.
 */
package jobs;

import static android.Manifest.permission.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.content.pm.PackageInfo;
import android.location.*;
import app.bridge.CallbackRouter;
import app.plugin.PluginDelegate;
import geolocation.ErrorCodes;
import java.util.*;
import messaging.ChannelCall;
import nb.LocationReply;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import r4.LocationService;
import s4.PermissionManager;
import views.CallResult;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    static final String FINE = ACCESS_FINE_LOCATION, COARSE = ACCESS_COARSE_LOCATION;

    // Records the replies to one call, as the channel would send them.
    static class Reply implements CallResult {
        /**
         * Every reply, whether success, error or notImplemented, goes into this one list in
         * arrival order, so a test can check both how many replies came and what they were. Errors
         * keep only their code, so they compare equal to err(n).
         */
        final List<Object> got = new ArrayList<>();
        public void success(Object r) { got.add(r); }
        public void error(String code, String m, Object d) { got.add("error:" + code); }
        public void notImplemented() { got.add("notImplemented"); }
    }

    final Application app = RuntimeEnvironment.getApplication();
    final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * This raw map is handed to the delegate as its table of pending current-position requests,
     * and twoRequests reads its keys to see requests being added and removed.
     */
    final HashMap requests = new HashMap();
    /**
     * The PermissionManager passed here is the object read back later through location.primary
     * when a permission result is delivered by hand.
     */
    final PluginDelegate location = new PluginDelegate(app, new PermissionManager(), new LocationService(), null, requests, null, null);

    void grant(String permission) {
        shadowOf(app).grantPermissions(permission);
    }

    /**
     * The returned list is the Reply's own list, not a copy, so replies that arrive after this
     * call returns still show up in it, such as those after looper idling or a permission result.
     * requestPermission and twoRequests depend on this.
     */
    List<Object> call(String method, Object args) {
        Reply reply = new Reply();
        location.onMethodCall(new ChannelCall(method, args), reply);
        return reply.got;
    }

    // The one reply a call gets at once.
    Object one(String method, Object... args) {
        // Only the first vararg is sent as the call's arguments, or null when there are none, and
        // the call must produce exactly one reply before returning. For example,
        // one("checkPermission") sends null and fails if the reply is deferred.
        List<Object> got = call(method, args.length == 0 ? null : args[0]);
        assertEquals(1, got.size());
        return got.get(0);
    }

    /**
     * Builds the string that Reply records for an error carrying the code that ErrorCodes gives
     * for n.
     */
    static String err(int n) { return "error:" + ErrorCodes.code(n); }

    /**
     * Only the latitude and time are set. The time is what lets getLastKnownPosition tell which of
     * two fixes is newer.
     */
    static Location fix(double lat, long time) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setTime(time);
        return l;
    }

    @Test
    public void checkPermission() {
        assertEquals(0, one("checkPermission")); // the manifest declares both, none granted
        grant(FINE);
        assertEquals(2, one("checkPermission")); // while in use: no background grant
        PackageInfo bare = new PackageInfo(); // an app whose manifest declares no location permission
        bare.packageName = "bare.app";
        shadowOf(app.getPackageManager()).installPackage(bare);
        // After this swap, the plugin reports bare.app as its package, and that package declares
        // no location permission, so the check answers with an error instead of a status.
        location.context = new ContextWrapper(app) {
            @Override public String getPackageName() { return "bare.app"; }
        };
        assertEquals(err(4), one("checkPermission"));
    }

    @Test
    public void requestPermission() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        // The activity is placed in the delegate's cache so the request has an activity to go
        // through. The call then replies nothing until the permission result comes back.
        location.cache = a;
        List<Object> got = call("requestPermission", null);
        assertEquals(List.of(), got);
        // The request code seen by the shadow activity is the same one that is fed back to
        // onRequestPermissionsResult below.
        assertEquals(109, shadowOf(a).getLastRequestedPermission().requestCode);
        grant(FINE);
        // Delivers the permission callback by hand with a granted result. The true return means
        // the manager claimed that request code, and its deferred reply of 2 then lands in got.
        assertTrue(((PermissionManager) location.primary).onRequestPermissionsResult(109, new String[]{FINE}, new int[]{0}));
        assertEquals(List.of(2), got);
    }

    @Test
    public void getLastKnownPosition() {
        String last = "getLastKnownPosition";
        // Without a granted permission, the call replies with the error for 5 instead of a
        // position.
        assertEquals(err(5), one(last, Map.of()));
        grant(FINE);
        // The permission is granted but no fix is stored yet, so the reply is null.
        assertNull(one(last, Map.of()));
        shadowOf(lm).setLastKnownLocation("gps", fix(1.5, 1000));
        shadowOf(lm).setLastKnownLocation("network", fix(3.5, 2000));
        // With forceLocationManager set, the answer comes from the fixes stored on the shadow
        // LocationManager. Of the gps fix at time 1000 and the network fix at time 2000, the later
        // one, with latitude 3.5, is returned.
        Map p = (Map) one(last, Map.of("forceLocationManager", true));
        assertEquals(List.of(3.5, 2000L), List.of(p.get("latitude"), p.get("timestamp"))); // the newest fix
    }

    // Starts r1 and r2, cancels r2 at once; two fixes then come. Returns the replies to r1 and r2.
    List<List<Object>> twoRequests() {
        grant(FINE);
        shadowOf(lm).setProviderEnabled("gps", true);
        // While the position is pending, the requestId becomes the key in the shared requests map.
        List<Object> first = call("getCurrentPosition", Map.of("requestId", "r1"));
        assertEquals(Set.of("r1"), requests.keySet());
        // Idling first lets the work that the call posted to the main looper run before any fix is
        // simulated.
        shadowOf(getMainLooper()).idle();
        shadowOf(lm).simulateLocation(fix(7, 5000));
        shadowOf(lm).simulateLocation(fix(8, 6000)); // after the one reply: ignored
        shadowOf(getMainLooper()).idle();
        Map r2 = Map.of("requestId", "r2");
        List<Object> second = call("getCurrentPosition", r2);
        // Cancelling replies null at once and removes r2 from requests. After that, r2 never gets
        // a reply, even when the fix at 7000 arrives.
        assertNull(one("cancelGetCurrentPosition", r2));
        assertTrue(requests.isEmpty());
        shadowOf(getMainLooper()).idle();
        shadowOf(lm).simulateLocation(fix(9, 7000));
        shadowOf(getMainLooper()).idle();
        // r1 got exactly one reply even though two fixes came, and r2 got none.
        assertEquals(List.of(1, 0), List.of(first.size(), second.size()));
        assertEquals(7.0, ((Map) first.get(0)).get("latitude"));
        return List.of(first, second);
    }

    @Test
    public void getCurrentPosition_cancel() {
        // The scenario runs without the Play services package installed; fusedCurrentPosition
        // repeats it with the package present.
        twoRequests();
    }

    void installPlayServices() {
        // Registers a package under this name with the shadow package manager. The fused tests
        // call this before anything else.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
    }

    @Test
    public void fusedCurrentPosition() {
        installPlayServices();
        twoRequests();
        // With both providers off, a new request r3 gets a single error reply, but only after the
        // looper is idled.
        shadowOf(lm).setProviderEnabled("gps", false);
        shadowOf(lm).setProviderEnabled("network", false);
        List<Object> off = call("getCurrentPosition", Map.of("requestId", "r3"));
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(err(2)), off); // the settings check failed
    }

    @Test
    public void isLocationServiceEnabled() {
        shadowOf(lm).setLocationEnabled(false);
        assertEquals(false, one("isLocationServiceEnabled"));
        shadowOf(lm).setLocationEnabled(true);
        assertEquals(true, one("isLocationServiceEnabled"));
        location.context = null; // detached: the one error reply
        assertEquals(err(3), one("isLocationServiceEnabled"));
    }

    // With the fused client the location settings answer, through CallbackRouter kind 7.
    @Test
    public void fusedLocationServiceEnabled() {
        installPlayServices();
        List<List<Object>> got = new ArrayList<>();
        shadowOf(lm).setProviderEnabled("gps", false);
        shadowOf(lm).setProviderEnabled("network", true);
        // gps is off but network is on, which counts as enabled and gives true. With both
        // providers off, the next call gives false.
        got.add(call("isLocationServiceEnabled", null));
        shadowOf(lm).setProviderEnabled("network", false);
        got.add(call("isLocationServiceEnabled", null));
        location.context = new ContextWrapper(app) { // a device without a location service: the check fails
            @Override public Object getSystemService(String name) { return Context.LOCATION_SERVICE.equals(name) ? null : super.getSystemService(name); }
        };
        got.add(call("isLocationServiceEnabled", null));
        // These replies arrive only after idling, so all three lists are collected first and
        // compared at the end.
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(List.of(true), List.of(false), List.of(err(3))), got);
    }

    @Test
    public void getLocationAccuracy() {
        // With no permission the call errors. Coarse alone gives 0, and adding fine gives 1.
        assertEquals(err(5), one("getLocationAccuracy"));
        grant(COARSE);
        assertEquals(0, one("getLocationAccuracy"));
        grant(FINE);
        assertEquals(1, one("getLocationAccuracy"));
    }

    @Test
    public void openSettings() {
        // Each call replies true once its intent has been started, and the shadow application is
        // then asked which intent that was.
        assertEquals(true, one("openLocationSettings"));
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(true, one("openAppSettings"));
        assertEquals("package:" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        // A context whose startActivity throws ActivityNotFoundException makes the call reply
        // false instead of failing.
        location.context = new ContextWrapper(app) {
            @Override public void startActivity(Intent intent) { throw new ActivityNotFoundException(); }
        };
        assertEquals(false, one("openLocationSettings"));
    }

    @Test
    public void unknownMethod() {
        assertEquals("notImplemented", one("nope"));
    }

    // Kind 8 (settings ok -> updates) runs in fusedCurrentPosition.
    @Test
    public void onSuccessAndFailure() {
        Reply reply = new Reply();
        // The cast selects the ValueCallback form for the method reference, so the value given to
        // onSuccess goes straight into got.
        new CallbackRouter((callbacks.ValueCallback) reply.got::add, 1).onSuccess("v");
        // LocationReply turns a Location into a map reply, which is read back through its latitude
        // key. The failure below reaches Reply as the error string for 2.
        new CallbackRouter(new LocationReply(reply, 3), 2).onSuccess(fix(1.5, 1));
        new CallbackRouter(new LocationReply(reply, 4), 2).onFailure(new Exception("x"));
        assertEquals(List.of("v", 1.5, err(2)), List.of(reply.got.get(0), ((Map) reply.got.get(1)).get("latitude"), reply.got.get(2)));
    }
}
