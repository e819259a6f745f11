package jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import app.plugin.PluginDelegate;
import app.store.a4_2;
import app.store.d4_2;
import app.store.j2_2;
import app.store.k2_2;
import com.google.android.gms.internal.firebase_auth_api.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppPluginDelegateTest {
    static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
    static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";

    // Records the reply to one call.
    static class Reply implements nb.j_2 {
        final List<Object> got = new ArrayList<>();
        public void d(Object r) { got.add(r); }
        public void f(String code, String message, Object details) { got.add("error:" + code); }
        public void e() { got.add("notImplemented"); }
    }

    Application app;
    LocationManager lm;
    HashMap requests = new HashMap();
    r4.d service = new r4.d();
    PluginDelegate location;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        location = new PluginDelegate(app, new s4.a_2(), service, null, requests, null, null);
    }

    void declare(String... permissions) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = permissions;
    }

    Reply call(String method, Object args) {
        Reply reply = new Reply();
        location.p(new ob.a_2(method, args), reply);
        return reply;
    }

    static String err(int n) {
        return "error:" + io.flutter.view.h_2.e(n);
    }

    static Location fix(double lat, double lng, long time) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(time);
        return l;
    }

    @Test
    public void a1_checkPermission() {
        assertEquals(List.of(err(4)), call("checkPermission", null).got);
        declare(FINE, COARSE);
        assertEquals(List.of(0), call("checkPermission", null).got);
        shadowOf(app).grantPermissions(FINE);
        // While in use: status 2 (background not granted).
        assertEquals(List.of(2), call("checkPermission", null).got);
    }

    @Test
    public void a2_requestPermission() {
        declare(FINE);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        s4.a_2 permissions = (s4.a_2) location.primary;
        location.cache = activity;
        Reply reply = call("requestPermission", null);
        assertEquals(List.of(), reply.got);
        assertEquals(109, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(FINE);
        assertTrue(permissions.a(109, new String[]{FINE}, new int[]{0}));
        assertEquals(List.of(2), reply.got);
    }

    @Test
    public void a3_getLastKnownPosition() {
        declare(FINE);
        assertEquals(List.of(err(5)), call("getLastKnownPosition", Map.of()).got);
        shadowOf(app).grantPermissions(FINE);
        assertEquals(Collections.singletonList(null), call("getLastKnownPosition", Map.of()).got);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(1.5, 2.5, 1000));
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(3.5, 4.5, 2000));
        Map position = (Map) call("getLastKnownPosition", Map.of("forceLocationManager", true)).got.get(0);
        assertEquals(List.of(3.5, 2000L), List.of(position.get("latitude"), position.get("timestamp")));
    }

    @Test
    public void a4_getCurrentPosition_cancel() {
        declare(FINE);
        shadowOf(app).grantPermissions(FINE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Reply first = call("getCurrentPosition", Map.of("requestId", "r1", "accuracy", 4));
        assertTrue(requests.containsKey("r1"));
        shadowOf(lm).simulateLocation(fix(7.0, 8.0, 5000));
        shadowOf(getMainLooper()).idle();
        assertEquals(7.0, ((Map) first.got.get(0)).get("latitude"));
        assertFalse(requests.containsKey("r1"));
        Reply second = call("getCurrentPosition", Map.of("requestId", "r2"));
        assertEquals(List.of(), second.got);
        assertEquals(Collections.singletonList(null), call("cancelGetCurrentPosition", Map.of("requestId", "r2")).got);
        assertFalse(requests.containsKey("r2"));
        shadowOf(lm).simulateLocation(fix(9.0, 9.0, 6000));
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(), second.got);
    }

    @Test
    public void a5_isLocationServiceEnabled() {
        shadowOf(lm).setLocationEnabled(false);
        assertEquals(List.of(false), call("isLocationServiceEnabled", null).got);
        shadowOf(lm).setLocationEnabled(true);
        assertEquals(List.of(true), call("isLocationServiceEnabled", null).got);
    }

    @Test
    public void a6_getLocationAccuracy() {
        assertEquals(List.of(err(5)), call("getLocationAccuracy", null).got);
        shadowOf(app).grantPermissions(COARSE);
        assertEquals(List.of(0), call("getLocationAccuracy", null).got);
        shadowOf(app).grantPermissions(FINE);
        assertEquals(List.of(1), call("getLocationAccuracy", null).got);
    }

    @Test
    public void a7_openAppSettings() {
        assertEquals(List.of(true), call("openAppSettings", null).got);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals("package:" + app.getPackageName(), started.getDataString());
    }

    @Test
    public void a8_unknownMethod() {
        assertEquals(List.of("notImplemented"), call("nope", null).got);
    }

    @Test
    public void b3_requestJson() throws Exception {
        for (int type : new int[]{1, 4, 6, 7, 3}) {
            JSONObject body = new JSONObject(new PluginDelegate(type).zza());
            assertEquals(type == 3 ? 0 : type, body.getInt("requestType"));
            assertEquals("CLIENT_TYPE_ANDROID", body.getString("clientType"));
        }
        o7.b_2 settings = new o7.b_2();
        settings.a = "https://example.test/next";
        JSONObject full = new JSONObject(new PluginDelegate("EMAIL_SIGNIN", "a@b.test", null, null, settings, "t1", "cap").zza());
        assertEquals("https://example.test/next", full.getString("continueUrl"));
        assertEquals("cap", full.getString("captchaResp"));
        assertFalse(full.has("clientType"));
    }

    @Test
    public void b4_accountInfoUpdatesProviderToken() {
        List<String> failures = new ArrayList<>();
        List<Object[]> updated = new ArrayList<>();
        q0_2 failed = new q0_2() {
            public void o(j0_2 response) {}
            public void zza_2(String message) { failures.add(message); }
        };
        b0_2 state = new b0_2() {
            public void n(r1_2 token, o1_2 user) { updated.add(new Object[]{token, user}); }
            public void a(com.google.android.gms.common.api.Status status) {}
        };
        r1_2 token = new r1_2("t", "local", 3600L, "Bearer");
        PluginDelegate delegate = new PluginDelegate(failed, "github.com", "access-1", true, null, state, token);
        delegate.o(new m1_2());
        assertEquals(List.of("No users."), failures);
        m1_2 response = new m1_2();
        o1_2 user = new o1_2();
        user.f = new n1_2();
        u1_2 google = new u1_2("google.com");
        u1_2 github = new u1_2("github.com");
        user.f.a.add(google);
        user.f.a.add(github);
        response.a.a.add(user);
        delegate.o(response);
        assertNull(google.e);
        assertEquals("access-1", github.e);
        assertSame(user, updated.get(0)[1]);
    }

    @Test
    public void c3_handleNotificationIntent() {
        List<Intent> delivered = new ArrayList<>();
        vb.e_2 handler = new vb.e_2() {
            public void a(Intent intent, boolean fromNotification) { delivered.add(intent); }
        };
        PluginDelegate delegate = new PluginDelegate(null, null, null, null, new HashSet<>(List.of(handler)), null, null);
        Bundle analytics = new Bundle();
        analytics.putString("google.c.a.e", "1");
        analytics.putString("google.c.a.c_id", "camp");
        Intent intent = new Intent().putExtra("google.message_id", "m1").putExtra("gcm.n.analytics_data", analytics);
        delegate.handleNotificationIntent(intent);
        delegate.handleNotificationIntent(intent);
        assertEquals(2, delivered.size());
        assertEquals(1, ShadowLog.getLogsForTag("MsgAnalytics").size());
        assertEquals("m1", handler.b.peek());
    }

    static z8.a_2 cfg(boolean offline, boolean sync) {
        return new z8.a_2(offline, true, new z8.a_2.Settings(sync, false), a4_2.PLAY_STORE);
    }

    @Test
    public void d1_fetchOfflineCustomerInfo() throws Exception {
        android.content.SharedPreferences prefs = app.getSharedPreferences("p", 0);
        z8.m_2 billing = new z8.m_2(List.of(), Map.of("u1", List.of("pro_monthly")));
        PluginDelegate offline = new PluginDelegate(null, new a2.d(null, new d8.d(new b9.m_2(prefs, "app"), billing)), null, cfg(true, true), null, null, new LinkedHashMap());
        assertTrue(offline.isOfflineEntitlementsAvailable());
        List<Object> ok = new ArrayList<>(), failed = new ArrayList<>();
        offline.fetchOfflineCustomerInfo("u1", ok::add, failed::add);
        assertEquals(k2_2.CustomerInfoError, ((j2_2) failed.get(0)).a);
        prefs.edit().putString("app.product_entitlement_mapping",
                "{\"product_entitlement_mapping\":{\"pro_monthly\":{\"entitlements\":[\"pro\",\"ads_free\"]}}}").apply();
        offline.fetchOfflineCustomerInfo("u1", ok::add, failed::add);
        assertEquals(List.of("ads_free", "pro"), ((Map) ok.get(0)).get("activeEntitlements"));
        assertSame(ok.get(0), offline.cache);
        offline.clearOfflineCache();
        assertNull(offline.cache);
        PluginDelegate off = new PluginDelegate(null, null, null, cfg(false, true), null, null, new LinkedHashMap());
        off.fetchOfflineCustomerInfo("u1", ok::add, failed::add);
        assertEquals(k2_2.UnsupportedError, ((j2_2) failed.get(1)).a);
    }

    @Test
    public void d2_logAndNotify() {
        List<Object> done = new ArrayList<>();
        List<Runnable> queued = new ArrayList<>();
        z8.m_2 billing = new z8.m_2(List.of(), Map.of());
        PluginDelegate off = new PluginDelegate(cfg(true, false), billing, null, new x0.z_2(queued::add), new ca.i_2("u1"), null, new HashSet<>());
        off.logAndNotify(false, done::add);
        assertEquals(List.of(d4_2.a), done);
        assertTrue(queued.isEmpty());
        HashSet<String> synced = new HashSet<>();
        PluginDelegate on = new PluginDelegate(cfg(true, true), billing, null, new x0.z_2(queued::add), new ca.i_2("u2"), null, synced);
        on.logAndNotify(true, done::add);
        assertEquals(1, done.size());
        queued.get(0).run();
        assertEquals(2, done.size());
        assertEquals(Set.of("u2"), synced);
    }

    @Test
    public void d3_listenerSet() {
        PluginDelegate binding = new PluginDelegate(null, null, null, new HashSet<>(), null, null, null);
        s4.a_2 listener = new s4.a_2();
        binding.c(listener);
        binding.c(listener);
        assertEquals(1, ((Set) binding.store).size());
        binding.i(listener);
        binding.i(listener);
        assertTrue(((Set) binding.store).isEmpty());
    }

    @Test
    public void f6_resolveResults() {
        List<Object> failed = new ArrayList<>(), done = new ArrayList<>();
        ArrayList requests = new ArrayList(List.of("a", "b"));
        PluginDelegate.resolveResults(null, requests, new ArrayList(List.of(new sa.l_2(1), new sa.l_2(2))), failed::add, done::add);
        PluginDelegate.resolveResults(null, requests, new ArrayList(List.of(new sa.k_2("bad"), new sa.l_2(2))), failed::add, done::add);
        assertEquals(List.of(2), done);
        assertEquals(List.of("bad"), failed);
    }

    @Test
    public void i1_launchShare() {
        Reply reply = new Reply();
        PluginDelegate share = new PluginDelegate(app, null, new bb.f_2(reply), null, null, null, null);
        PluginDelegate.launchShare(share, new Intent(Intent.ACTION_SEND));
        assertEquals(List.of("dev.fluttercommunity.plus/share/unavailable"), reply.got);
        assertEquals(Intent.ACTION_SEND, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals("share_plus", share.getShareCacheDir().getName());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PluginDelegate withActivity = new PluginDelegate(app, activity, null, null, null, null, null);
        PluginDelegate.launchShare(withActivity, new Intent(Intent.ACTION_SEND));
        assertEquals(22643, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals("image", PluginDelegate.getTypePrefix("image/png"));
        assertEquals("*", PluginDelegate.getTypePrefix("text"));
    }

    @Test
    public void i3_getBuildsUploader() {
        e5.f_2 events = new e5.f_2();
        a2.d scheduler = new a2.d(null, null);
        z1_2 uploader = (z1_2) new PluginDelegate((fc.a_2) () -> app, (fc.a_2) y4.d::new, (fc.a_2) () -> events,
                new a2.d(scheduler, null), (fc.a_2) () -> (java.util.concurrent.Executor) Runnable::run,
                (fc.a_2) e5.f_2::new, (fc.a_2) e5.f_2::new).get();
        assertEquals(2, uploader.kind);
        assertSame(app, uploader.a);
        assertSame(events, uploader.c);
        assertSame(scheduler, uploader.d_3);
    }
}
