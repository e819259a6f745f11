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

    @Test
    public void d4_productsGroupedByKey() {
        z8.m_2 billing = new z8.m_2(List.of(new h0_2("coins", z1_2.INAPP), new h0_2("gems", z1_2.INAPP)), Map.of());
        List<Map<String, List>> received = new ArrayList<>();
        List<h0_2> subs = List.of(new h0_2("pro:monthly", z1_2.SUBS), new h0_2("pro:yearly", z1_2.SUBS));
        new PurchaseTask(subs, new LinkedHashSet<>(List.of("pro", "coins")), new i8.y_2(billing),
                (app.purchases.PurchaseRequest) received::add, null, 0).run();

        Map<String, List> byKey = received.get(0);
        assertEquals(List.of("pro", "coins"), new ArrayList<>(byKey.keySet()));
        assertEquals(subs, byKey.get("pro"));
        assertEquals(List.of(new h0_2("coins", z1_2.INAPP)), byKey.get("coins"));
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
    public void d9_switchMapOrdinals() {
        assertEquals(2, CheckResultSwitchMap.$SwitchMap$d9$j_2[d9.j_2.NOT_FOUND.ordinal()]);
        assertEquals(1, CheckResultSwitchMap.$SwitchMap$d9$j_2[d9.j_2.NOT_CHECKED.ordinal()]);
        assertEquals(1, FallbackSwitchMap.$SwitchMap$z8$v_2[z8.v_2.SHOULD_FALLBACK_TO_CACHED_OFFERINGS.ordinal()]);
        assertEquals(2, FallbackSwitchMap.$SwitchMap$z8$v_2[z8.v_2.SHOULD_NOT_FALLBACK.ordinal()]);
    }

    @Test
    public void i5_appInitialisedOnPluginPool() throws Exception {
        ub.a_2 options = new ub.a_2();
        options.a = "key-1";
        options.b = "1:42:android:7";
        options.e = "auth.example.test";
        TaskCompletionSource<Object> done = new TaskCompletionSource<>();
        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        ub.k_2 reply = app -> app.name + "/" + app.options.applicationId() + "/" + Thread.currentThread().getName();
        Thread host = new Thread(() -> {
            new PurchaseTask(RuntimeEnvironment.getApplication(), options, "second", done, reply, 2).run();
            new PurchaseTask(RuntimeEnvironment.getApplication(), new ub.a_2(), "third", failed, reply, 2).run();
        });
        host.start();
        host.join();

        assertTrue(((String) done.getTask().getResult()).startsWith("second/1:42:android:7/pool-"));
        assertEquals("auth.example.test", FlutterFirebasePlugin.customAuthDomain.get("second"));
        assertEquals("ApiKey must be set.", failed.getTask().getException().getMessage());
    }
}
