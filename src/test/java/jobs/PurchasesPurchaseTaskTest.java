package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import app.purchases.CheckResultSwitchMap;
import app.purchases.FallbackSwitchMap;
import app.purchases.PurchaseTask;
import app.store.z1_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import ea.a_2;
import ea.h0_2;
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PurchasesPurchaseTaskTest {

    private static Map<String, List> group(List<h0_2> products, List<String> keys, z8.m_2 billing) {
        List<Map<String, List>> received = new ArrayList<>();
        new PurchaseTask(products, new LinkedHashSet<>(keys), new i8.y_2(billing),
                (app.purchases.PurchaseRequest) received::add, null, 0).run();
        return received.get(0);
    }

    @Test
    public void d4_productsGroupedByKey() {
        // The follow-up query answers in-app products only: the subscription "gems" stays out.
        z8.m_2 billing = new z8.m_2(List.of(new h0_2("coins", z1_2.INAPP), new h0_2("gems:weekly", z1_2.SUBS)), Map.of());
        List<h0_2> subs = List.of(new h0_2("pro:monthly", z1_2.SUBS), new h0_2("pro:yearly", z1_2.SUBS));
        Map<String, List> byKey = group(subs, List.of("pro", "coins", "gems"), billing);

        assertEquals(List.of("pro", "coins"), new ArrayList<>(byKey.keySet()));
        assertEquals(subs, byKey.get("pro"));
        assertEquals(List.of(new h0_2("coins", z1_2.INAPP)), byKey.get("coins"));
        // Every key found: the map goes to the request without a query (no billing at all here).
        assertEquals(Map.of("pro", subs), group(subs, List.of("pro"), null));
    }

    private static List<Object> check(int setupCode, o4.c_2 client, String... features) {
        List<Object> answers = new ArrayList<>();
        ArrayList<a_2> wanted = new ArrayList<>();
        for (String f : features) {
            wanted.add(new a_2(f));
        }
        new PurchaseTask(new AtomicBoolean(), new o4.h_2(setupCode), (a2.f1_2) answers::add, client, wanted, 1).run();
        return answers;
    }

    @Test
    public void d5_featureSupportReportedOnce() {
        AtomicBoolean handled = new AtomicBoolean();
        List<Object> answers = new ArrayList<>();
        o4.c_2 client = new o4.c_2(Set.of("subscriptions"));
        ArrayList<a_2> features = new ArrayList<>(List.of(new a_2("subscriptions"), new a_2("inAppMessaging")));
        new PurchaseTask(handled, new o4.h_2(0), (a2.f1_2) answers::add, client, features, 1).run();
        new PurchaseTask(handled, new o4.h_2(0), (a2.f1_2) answers::add, client, features, 1).run();

        assertEquals(List.of(Boolean.FALSE), answers);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR && l.msg.contains("code 0")));
    }

    @Test
    public void featureCheck_supportedFailedSetupAndThrowingClient() {
        o4.c_2 client = new o4.c_2(Set.of("subscriptions"));
        assertEquals(List.of(Boolean.TRUE), check(0, client, "subscriptions"));
        // The check ended the connection.
        assertEquals(-1, client.d("subscriptions").a);
        assertEquals(List.of(Boolean.FALSE), check(3, new o4.c_2(Set.of("subscriptions")), "subscriptions"));

        o4.c_2 throwing = new o4.c_2(Set.of()) {
            @Override
            public o4.h_2 d(String feature) {
                throw new IllegalArgumentException("bad feature " + feature);
            }
        };
        assertEquals(List.of(Boolean.FALSE), check(0, throwing, "x"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR && l.msg.endsWith("bad feature x")));
    }

    @Test
    public void d9_switchMapOrdinals() {
        assertEquals(2, CheckResultSwitchMap.$SwitchMap$d9$j_2[d9.j_2.NOT_FOUND.ordinal()]);
        assertEquals(1, CheckResultSwitchMap.$SwitchMap$d9$j_2[d9.j_2.NOT_CHECKED.ordinal()]);
        assertEquals(1, FallbackSwitchMap.$SwitchMap$z8$v_2[z8.v_2.SHOULD_FALLBACK_TO_CACHED_OFFERINGS.ordinal()]);
        assertEquals(2, FallbackSwitchMap.$SwitchMap$z8$v_2[z8.v_2.SHOULD_NOT_FALLBACK.ordinal()]);
    }

    private static ub.a_2 options(String apiKey, String appId) {
        ub.a_2 options = new ub.a_2();
        options.a = apiKey;
        options.b = appId;
        return options;
    }

    // Runs the default kind on a host thread (Tasks.await refuses the main one) and returns the task's outcome.
    private static Object init(Object context, ub.a_2 options, String name, ub.k_2 handler) throws Exception {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        Thread host = new Thread(new PurchaseTask(context, options, name, source, handler, 2));
        host.start();
        host.join();
        Exception failure = source.getTask().getException();
        return failure != null ? failure : source.getTask().getResult();
    }

    @Test
    public void i5_appInitialisedOnPluginPool() throws Exception {
        ub.a_2 options = options("key-1", "1:42:android:7");
        options.e = "auth.example.test";
        ub.k_2 reply = app -> app.name + "/" + app.options.applicationId() + "/" + app.options.apiKey() + "/"
                + Thread.currentThread().getName();

        assertTrue(((String) init(RuntimeEnvironment.getApplication(), options, "second", reply))
                .startsWith("second/1:42:android:7/key-1/pool-"));
        assertEquals("auth.example.test", FlutterFirebasePlugin.customAuthDomain.get("second"));
    }

    @Test
    public void i5_failuresCompleteTheTask() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        ub.k_2 reply = app -> app.name;
        assertEquals("ApiKey must be set.", ((Exception) init(context, new ub.a_2(), "a", reply)).getMessage());
        assertEquals("ApplicationId must be set.", ((Exception) init(context, options("k", ""), "b", reply)).getMessage());
        assertTrue(((Exception) init(null, options("k", "1:1:android:1"), "c", reply)).getMessage().endsWith("not attached to an engine"));
        assertEquals("d", init(context, options("k", "1:1:android:1"), "d", reply));
        assertTrue(((Exception) init(context, options("k", "1:1:android:1"), "d", reply)).getMessage().contains("already exists"));
        Exception failed = (Exception) init(context, options("k", "1:1:android:1"), "e", app -> {
            throw new IllegalStateException("no reply for " + app.name);
        });
        assertEquals("no reply for e", failed.getCause().getMessage());
    }
}
