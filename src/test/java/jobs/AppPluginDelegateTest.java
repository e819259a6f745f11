package jobs;

import static android.Manifest.permission.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.location.*;
import android.os.Bundle;
import app.plugin.PluginDelegate;
import app.store.a4_2;
import app.store.d4_2;
import app.store.j2_2;
import app.store.k2_2;
import com.google.android.gms.internal.firebase_auth_api.*;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppPluginDelegateTest {
    static final String FINE = ACCESS_FINE_LOCATION, COARSE = ACCESS_COARSE_LOCATION;

    // Records the replies to one call, as the channel would send them.
    static class Reply implements nb.j_2 {
        final List<Object> got = new ArrayList<>();
        public void d(Object r) { got.add(r); }
        public void f(String code, String m, Object d) { got.add("error:" + code); }
        public void e() { got.add("notImplemented"); }
    }

    final Application app = RuntimeEnvironment.getApplication();
    final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    final HashMap requests = new HashMap();
    final PluginDelegate location = pd(app, new s4.a_2(), new r4.d(), null, requests);

    // The delegate with its seven slots in order; missing trailing slots are null.
    static PluginDelegate pd(Object... f) {
        Object[] s = Arrays.copyOf(f, 7);
        return new PluginDelegate(s[0], s[1], s[2], s[3], s[4], s[5], s[6]);
    }

    void grant(String permission) {
        shadowOf(app).grantPermissions(permission);
    }

    void declare(String... permissions) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = permissions;
    }

    List<Object> call(String method, Object args) {
        Reply reply = new Reply();
        location.p(new ob.a_2(method, args), reply);
        return reply.got;
    }

    // The one reply a call gets at once.
    Object one(String method, Object... args) {
        List<Object> got = call(method, args.length == 0 ? null : args[0]);
        assertEquals(1, got.size());
        return got.get(0);
    }

    static String err(int n) { return "error:" + io.flutter.view.h_2.e(n); }

    static Location fix(double lat, long time) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setTime(time);
        return l;
    }

    @Test
    public void a1_checkPermission() {
        assertEquals(err(4), one("checkPermission"));
        declare(FINE, COARSE);
        assertEquals(0, one("checkPermission"));
        grant(FINE);
        assertEquals(2, one("checkPermission")); // while in use: no background grant
    }

    @Test
    public void a2_requestPermission() {
        declare(FINE);
        Activity a = Robolectric.buildActivity(Activity.class).get();
        location.cache = a;
        List<Object> got = call("requestPermission", null);
        assertEquals(List.of(), got);
        assertEquals(109, shadowOf(a).getLastRequestedPermission().requestCode);
        grant(FINE);
        assertTrue(((s4.a_2) location.primary).a(109, new String[]{FINE}, new int[]{0}));
        assertEquals(List.of(2), got);
    }

    @Test
    public void a3_getLastKnownPosition() {
        String last = "getLastKnownPosition";
        declare(FINE);
        assertEquals(err(5), one(last, Map.of()));
        grant(FINE);
        assertNull(one(last, Map.of()));
        shadowOf(lm).setLastKnownLocation("gps", fix(1.5, 1000));
        shadowOf(lm).setLastKnownLocation("network", fix(3.5, 2000));
        Map p = (Map) one(last, Map.of("forceLocationManager", true));
        assertEquals(List.of(3.5, 2000L), List.of(p.get("latitude"), p.get("timestamp"))); // the newest fix
    }

    @Test
    public void a4_getCurrentPosition_cancel() {
        declare(FINE);
        grant(FINE);
        shadowOf(lm).setProviderEnabled("gps", true);
        List<Object> first = call("getCurrentPosition", Map.of("requestId", "r1"));
        assertEquals(Set.of("r1"), requests.keySet());
        shadowOf(lm).simulateLocation(fix(7, 5000));
        shadowOf(lm).simulateLocation(fix(8, 6000)); // after the one reply: ignored
        shadowOf(getMainLooper()).idle();
        assertEquals(7.0, ((Map) first.get(0)).get("latitude"));
        Map r2 = Map.of("requestId", "r2");
        List<Object> second = call("getCurrentPosition", r2);
        assertNull(one("cancelGetCurrentPosition", r2));
        assertTrue(requests.isEmpty());
        shadowOf(lm).simulateLocation(fix(9, 7000));
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(1, 0), List.of(first.size(), second.size()));
    }

    @Test
    public void a5_isLocationServiceEnabled() {
        shadowOf(lm).setLocationEnabled(false);
        assertEquals(false, one("isLocationServiceEnabled"));
        shadowOf(lm).setLocationEnabled(true);
        assertEquals(true, one("isLocationServiceEnabled"));
    }

    @Test
    public void a6_getLocationAccuracy() {
        assertEquals(err(5), one("getLocationAccuracy"));
        grant(COARSE);
        assertEquals(0, one("getLocationAccuracy"));
        grant(FINE);
        assertEquals(1, one("getLocationAccuracy"));
    }

    @Test
    public void a7_openSettings() {
        assertEquals(true, one("openLocationSettings"));
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(true, one("openAppSettings"));
        assertEquals("package:" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        location.context = new ContextWrapper(app) {
            @Override public void startActivity(Intent intent) { throw new ActivityNotFoundException(); }
        };
        assertEquals(false, one("openLocationSettings"));
    }

    @Test
    public void a8_unknownMethod() {
        assertEquals("notImplemented", one("nope"));
    }

    @Test
    public void b3_requestJson() throws Exception {
        for (int type : new int[]{1, 4, 6, 7, 3}) {
            JSONObject j = new JSONObject(new PluginDelegate(type).zza());
            assertEquals(List.of(type == 3 ? 0 : type, "CLIENT_TYPE_ANDROID"), List.of(j.get("requestType"), j.get("clientType")));
        }
        o7.b_2 settings = new o7.b_2();
        settings.a = "url";
        JSONObject j = new JSONObject(pd("EMAIL_SIGNIN", "a@b", null, null, settings, null, "cap").zza());
        assertEquals(List.of("url", "cap", false), List.of(j.get("continueUrl"), j.get("captchaResp"), j.has("clientType")));
    }

    @Test
    public void b4_accountInfoUpdatesProviderToken() {
        List<Object> seen = new ArrayList<>();
        q0_2 failed = new q0_2() {
            public void o(j0_2 r) {}
            public void zza_2(String message) { seen.add(message); }
        };
        b0_2 state = new b0_2() {
            public void n(r1_2 token, o1_2 user) { seen.add(user); }
            public void a(com.google.android.gms.common.api.Status s) {}
        };
        PluginDelegate d = pd(failed, "gh", "token", true, null, state);
        m1_2 response = new m1_2();
        d.o(response);
        o1_2 user = new o1_2();
        user.f = new n1_2();
        u1_2 other = new u1_2("go"), gh = new u1_2("gh");
        user.f.a.addAll(List.of(other, gh));
        response.a.a.add(user);
        d.o(response);
        assertEquals(List.of("No users.", user), seen);
        assertEquals(Arrays.asList(null, "token", true), Arrays.asList(other.e, gh.e, user.j));
    }

    @Test
    public void c3_handleNotificationIntent() {
        List<Intent> got = new ArrayList<>();
        vb.e_2 handler = new vb.e_2() {
            public void a(Intent intent, boolean fromNotification) { got.add(intent); }
        };
        PluginDelegate d = pd(null, null, null, null, new HashSet<>(List.of(handler)));
        Bundle data = new Bundle();
        data.putString("google.c.a.e", "1");
        Intent intent = new Intent().putExtra("google.message_id", "m1").putExtra("gcm.n.analytics_data", data);
        d.handleNotificationIntent(intent);
        d.handleNotificationIntent(intent);
        assertEquals(List.of(intent, intent), got);
        assertEquals(1, ShadowLog.getLogsForTag("MsgAnalytics").size());
    }

    static z8.a_2 cfg(boolean offline, boolean sync) {
        return new z8.a_2(offline, true, new z8.a_2.Settings(sync, false), a4_2.DEVICE_STORE);
    }

    @Test
    public void d1_fetchOfflineCustomerInfo() {
        SharedPreferences prefs = app.getSharedPreferences("p", 0);
        List<Object> ok = new ArrayList<>(), failed = new ArrayList<>();
        PluginDelegate[] d = new PluginDelegate[1];
        // While the billing reads u1's purchases, a second caller for u1 comes in (and would recurse if not joined).
        Map<String, List<?>> held = new HashMap<>(Map.of("u1", List.of("pro"))) {
            public List<?> get(Object user) {
                d[0].fetchOfflineCustomerInfo("u1", ok::add, failed::add);
                return super.get(user);
            }
        };
        d8.d fetcher = new d8.d(new b9.m_2(prefs, "app"), new z8.m_2(List.of(), held));
        d[0] = pd(null, new a2.d(null, fetcher), null, cfg(true, true), null, null, new LinkedHashMap());
        assertTrue(d[0].isOfflineEntitlementsAvailable());
        d[0].fetchOfflineCustomerInfo("u1", ok::add, failed::add);
        assertEquals(k2_2.CustomerInfoError, ((j2_2) failed.get(0)).a);
        prefs.edit().putString("app.product_entitlement_mapping",
                "{'product_entitlement_mapping':{'pro':{'entitlements':['pro','ads']}}}").apply();
        d[0].fetchOfflineCustomerInfo("u1", ok::add, failed::add);
        assertSame(ok.get(0), ok.get(1)); // one shared calculation
        assertEquals(List.of("ads", "pro"), ((Map) d[0].cache).get("activeEntitlements"));
        d[0].clearOfflineCache();
        assertNull(d[0].cache);
        PluginDelegate off = pd(null, null, null, cfg(false, true), null, null, new LinkedHashMap());
        assertFalse(off.isOfflineEntitlementsAvailable());
        off.fetchOfflineCustomerInfo("u1", ok::add, failed::add);
        assertEquals(k2_2.UnsupportedError, ((j2_2) failed.get(1)).a);
    }

    @Test
    public void d2_logAndNotify() {
        List<Object> done = new ArrayList<>();
        List<Runnable> queued = new ArrayList<>();
        HashSet<String> synced = new HashSet<>();
        z8.m_2 billing = new z8.m_2(List.of(), Map.of());
        x0.z_2 queue = new x0.z_2(queued::add);
        pd(cfg(true, false), billing, null, queue, new ca.i_2("u1"), null, synced).logAndNotify(false, done::add);
        assertEquals(List.of(d4_2.a), done);
        pd(cfg(true, true), billing, null, queue, new ca.i_2("u2"), null, synced).logAndNotify(true, done::add);
        assertEquals(List.of(1, 1), List.of(done.size(), queued.size()));
        queued.get(0).run();
        assertEquals(List.of(d4_2.a, d4_2.a), done);
        assertEquals(Set.of("u2"), synced);
    }

    @Test
    public void d3_listenerSet() {
        HashSet set = new HashSet<>();
        PluginDelegate d = pd(null, null, null, set);
        s4.a_2 listener = new s4.a_2();
        d.c(listener);
        d.c(listener);
        assertEquals(Set.of(listener), set);
        d.i(listener);
        d.i(listener);
        assertTrue(set.isEmpty());
    }

    @Test
    public void f6_resolveResults() {
        List<Object> failed = new ArrayList<>(), done = new ArrayList<>();
        ArrayList two = new ArrayList(List.of("a", "b"));
        PluginDelegate.resolveResults(null, two, new ArrayList(List.of(new sa.l_2(1), new sa.l_2(2))), failed::add, done::add);
        PluginDelegate.resolveResults(null, two, new ArrayList(List.of(new sa.k_2("bad"), new sa.l_2(2))), failed::add, done::add);
        assertEquals(List.of(List.of(2), List.of("bad")), List.of(done, failed));
    }

    @Test
    public void i1_launchShare() {
        Reply reply = new Reply();
        PluginDelegate share = pd(app, null, new bb.f_2(reply));
        PluginDelegate.launchShare(share, new Intent("send"));
        assertEquals(List.of("dev.fluttercommunity.plus/share/unavailable"), reply.got);
        assertEquals("send", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(new java.io.File(app.getCacheDir(), "share_plus"), share.getShareCacheDir());
        Activity a = Robolectric.buildActivity(Activity.class).get();
        PluginDelegate.launchShare(pd(app, a), new Intent("send"));
        assertEquals(22643, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertEquals(List.of("image", "*"), List.of(PluginDelegate.getTypePrefix("image/png"), PluginDelegate.getTypePrefix("text")));
    }

    @Test
    public void i3_getBuildsUploader() {
        Object events = new e5.f_2(), scheduler = new a2.d(null, null);
        fc.a_2 none = () -> null;
        z1_2 uploader = (z1_2) pd((fc.a_2) () -> app, none, (fc.a_2) () -> events, new a2.d(scheduler, null), none, none, none).get();
        assertEquals(List.of(app, events, scheduler), List.of(uploader.a, uploader.c, uploader.d_3));
    }
}
