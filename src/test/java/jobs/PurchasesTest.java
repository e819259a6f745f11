/*
 * Checks the purchases plugin delegate and several task-dispatch classes under Robolectric. Each
 * test builds its collaborators by hand, runs one entry point and then reads either the shared
 * `got` list or the state it changed. Callbacks append to `got` in the order they fire, so a list
 * assertion also checks call order and how often a callback ran. The tests cover offline
 * entitlement lookup with joined callers, queued notification, listener sets, grouping products by
 * key, one-shot completion guards, storefront dispatch kinds, cache freshness and switch-map
 * ordinals.
 */
package jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import app.bridge.BridgeContext;
import app.dispatch.TaskDispatcher;
import app.plugin.PluginDelegate;
import app.purchases.*;
import app.store.*;
import app.version.Dispatcher;
import billing.ConnectionState;
import billing.ProductDetailsLoader;
import com.google.android.gms.internal.firebase_auth_api.j_2;
import common.PendingPurchase;
import ea.BillingFeature;
import ea.StoreProduct;
import graphs.RequestGraph;
import inventory.ItemStore;
import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;
import messaging.MessagingHelper;
import offering.*;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import outcomes.Outcome;
import products.ProductEntry;
import purchases.internal.PurchasesCallbackWrapper;
import sessions.ProductCatalog;
import sessions.SessionHolder;
import storeproducts.StoreProductEntry;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    /**
     * JUnit makes a new test object for each test method, so every test starts with this list
     * empty; later assertions depend on that.
     */
    private final List<Object> got = new ArrayList<>();

    // Records billing answers, both as completions and as feature results.
    private final class Answers implements support.PurchaseCallbacks {
        /**
         * Completions and feature results go into the same list, so assertions see one ordered
         * stream of both kinds of answer.
         */
        public void complete(Boolean result) { got.add(result); }
        public void e(Object result) { got.add(result); }
    }

    // The delegate with its seven slots in order; missing trailing slots are null.
    private static PluginDelegate pd(Object... f) {
        // copyOf pads with nulls up to seven entries, so pd(a, b) fills slots 2 to 6 with null;
        // more than seven arguments would be cut off.
        Object[] s = Arrays.copyOf(f, 7);
        return new PluginDelegate(s[0], s[1], s[2], s[3], s[4], s[5], s[6]);
    }

    private static z8.PurchasesConfig cfg(boolean offline, boolean sync) {
        // Only the offline flag and the first settings flag vary. The second flag is always true,
        // the other settings flag always false, and the store is always DEVICE_STORE.
        return new z8.PurchasesConfig(offline, true, new z8.PurchasesConfig.Settings(sync, false), Store.DEVICE_STORE);
    }

    @Test
    public void fetchOfflineCustomerInfo() {
        // Mode 0 is MODE_PRIVATE. The mapping cache built below reads its keys from this file
        // under the "app" prefix.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("p", 0);
        List<Object> ok = new ArrayList<>(), failed = new ArrayList<>();
        // A one-element array lets the anonymous map below reach the delegate, which is only
        // created after the map exists.
        PluginDelegate[] d = new PluginDelegate[1];
        // While the billing reads u1's purchases, a second caller for u1 comes in (and would recurse if not joined).
        Map<String, List<?>> held = new HashMap<>(Map.of("u1", List.of("pro"))) {
            // Each lookup of a user's purchases calls back into the delegate for "u1", so a second
            // request arrives while the first is still running.
            public List<?> get(Object user) {
                d[0].fetchOfflineCustomerInfo("u1", ok::add, failed::add);
                return super.get(user);
            }
        };
        d8.OfflineEntitlementsFetcher fetcher = new d8.OfflineEntitlementsFetcher(new b9.MappingCache(prefs, "app"), new z8.BillingQueries(List.of(), held));
        // Slot 3 holds an offline-enabled config and slot 1 wraps the fetcher; the delegate's
        // results are checked through its cache field.
        d[0] = pd(null, new a2.d(null, fetcher), null, cfg(true, true), null, null, new LinkedHashMap());
        assertTrue(d[0].isOfflineEntitlementsAvailable());
        // No mapping is stored yet, so the lookup fails with CustomerInfoError instead of building
        // customer info.
        d[0].fetchOfflineCustomerInfo("u1", ok::add, failed::add);
        assertEquals(PurchasesErrorCode.CustomerInfoError, ((PurchasesError) failed.get(0)).code);
        // The key is the "app" prefix joined to the mapping name with a dot. org.json accepts the
        // single-quoted JSON, which maps product "pro" to the entitlements "pro" and "ads".
        prefs.edit().putString("app.product_entitlement_mapping",
                "{'product_entitlement_mapping':{'pro':{'entitlements':['pro','ads']}}}").apply();
        // With the mapping present, the outer call and the nested call from the map both succeed
        // and receive the same object, which shows the two callers were joined on one calculation.
        d[0].fetchOfflineCustomerInfo("u1", ok::add, failed::add);
        assertSame(ok.get(0), ok.get(1)); // one shared calculation
        // The entitlements come out sorted ("ads" before "pro") even though the mapping lists them
        // as "pro", "ads".
        assertEquals(List.of("ads", "pro"), ((Map) d[0].cache).get("activeEntitlements"));
        d[0].clearOfflineCache();
        assertNull(d[0].cache);
        // A config with offline off makes the feature unavailable, so the same call fails at once
        // with UnsupportedError as the second failure.
        PluginDelegate off = pd(null, null, null, cfg(false, true), null, null, new LinkedHashMap());
        assertFalse(off.isOfflineEntitlementsAvailable());
        off.fetchOfflineCustomerInfo("u1", ok::add, failed::add);
        assertEquals(PurchasesErrorCode.UnsupportedError, ((PurchasesError) failed.get(1)).code);
    }

    @Test
    public void logAndNotify() {
        List<Runnable> queued = new ArrayList<>();
        HashSet<String> synced = new HashSet<>();
        z8.BillingQueries billing = new z8.BillingQueries(List.of(), Map.of());
        x0.WorkQueue queue = new x0.WorkQueue(queued::add);
        // With the sync flag false, the callback gets d4_2.a right away and nothing is put on the
        // queue.
        pd(cfg(true, false), billing, null, queue, new ca.IdentityManager("u1"), null, synced).logAndNotify(false, got::add);
        assertEquals(List.of(d4_2.a), got);
        // With the sync flag true, the callback is deferred: the queue holds one runnable and
        // `got` still has only the earlier answer.
        pd(cfg(true, true), billing, null, queue, new ca.IdentityManager("u2"), null, synced).logAndNotify(true, got::add);
        assertEquals(List.of(1, 1), List.of(got.size(), queued.size()));
        // Running the queued work delivers the second answer and adds "u2" to the synced set; "u1"
        // never goes in because its call did not sync.
        queued.get(0).run();
        assertEquals(List.of(d4_2.a, d4_2.a), got);
        assertEquals(Set.of("u2"), synced);
    }

    @Test
    public void listenerSet() {
        HashSet set = new HashSet<>();
        // The set in slot 3 is the listener store. Adding twice leaves one entry, and removing an
        // absent listener does nothing.
        PluginDelegate d = pd(null, null, null, set);
        s4.PermissionManager listener = new s4.PermissionManager();
        d.addRequestPermissionsResultListener(listener);
        d.addRequestPermissionsResultListener(listener);
        assertEquals(Set.of(listener), set);
        d.removeRequestPermissionsResultListener(listener);
        d.removeRequestPermissionsResultListener(listener);
        assertTrue(set.isEmpty());
    }

    private static Map<String, List> group(List<StoreProduct> products, List<String> keys, z8.BillingQueries billing) {
        List<Map<String, List>> received = new ArrayList<>();
        // The key set keeps the caller's order and drops duplicates. Kind 0 sends its grouped map
        // to the request, and get(0) below throws if nothing was sent.
        new PurchaseTask(products, new LinkedHashSet<>(keys), new i8.ProductFetcher(billing),
                (app.purchases.PurchaseRequest) received::add, null, 0).run();
        return received.get(0);
    }

    @Test
    public void productsGroupedByKey() {
        // The follow-up query answers in-app products only: the subscription "gems" stays out.
        z8.BillingQueries billing = new z8.BillingQueries(List.of(new StoreProduct("coins", ProductType.INAPP), new StoreProduct("gems:weekly", ProductType.SUBS)), Map.of());
        List<StoreProduct> subs = List.of(new StoreProduct("pro:monthly", ProductType.SUBS), new StoreProduct("pro:yearly", ProductType.SUBS));
        // "pro" matches the given subscriptions by the part before the colon; "coins" and "gems"
        // are not among them and are left for the follow-up query.
        Map<String, List> byKey = group(subs, List.of("pro", "coins", "gems"), billing);

        // The keys follow the order of the key list, and "gems" is missing entirely rather than
        // mapped to an empty list.
        assertEquals(List.of("pro", "coins"), new ArrayList<>(byKey.keySet()));
        assertEquals(subs, byKey.get("pro"));
        assertEquals(List.of(new StoreProduct("coins", ProductType.INAPP)), byKey.get("coins"));
        // Every key found: the map goes to the request without a query (no billing at all here).
        assertEquals(Map.of("pro", subs), group(subs, List.of("pro"), null));
    }

    // Runs kind 1 and returns every answer so far.
    private List<Object> check(AtomicBoolean handled, int setupCode, o4.BillingClient client, String... features) {
        // Each name becomes a BillingFeature in the order given, and that order is the order in
        // which the task checks them.
        ArrayList<BillingFeature> wanted = new ArrayList<>();
        for (String f : features) {
            wanted.add(new BillingFeature(f));
        }
        // Kind 1 takes the shared handled flag and a setup result with the given code. It returns
        // `got` itself, so answers build up across calls until the list is cleared.
        new PurchaseTask(handled, new o4.BillingResult(setupCode), new Answers(), client, wanted, 1).run();
        return got;
    }

    @Test
    public void purchaseTask() {
        AtomicBoolean handled = new AtomicBoolean();
        o4.BillingClient client = new o4.BillingClient(Set.of("subscriptions"));
        // This client supports only "subscriptions". The two runs below share one handled flag.
        check(handled, 0, client, "subscriptions", "inAppMessaging");
        // After both runs, only one FALSE is in the list, and an error log mentions code 0.
        assertEquals(List.of(Boolean.FALSE), check(handled, 0, client, "subscriptions", "inAppMessaging"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR && l.msg.contains("code 0")));
        got.clear();

        // Every requested feature is supported, so the answer is TRUE.
        client = new o4.BillingClient(Set.of("subscriptions"));
        assertEquals(List.of(Boolean.TRUE), check(new AtomicBoolean(), 0, client, "subscriptions"));
        // The check ended the connection.
        assertEquals(-1, client.isFeatureSupported("subscriptions").responseCode);
        // Setup code 3 makes the run answer false, which is added after the earlier true because
        // the list was not cleared.
        assertEquals(List.of(true, false), check(new AtomicBoolean(), 3, new o4.BillingClient(Set.of("subscriptions")), "subscriptions"));
        o4.BillingClient throwing = new o4.BillingClient(Set.of()) {
            @Override
            public o4.BillingResult isFeatureSupported(String feature) {
                throw new IllegalArgumentException("bad feature " + feature);
            }
        };
        // A feature check that throws is caught: the run answers false and logs the exception's
        // message.
        assertEquals(List.of(true, false, false), check(new AtomicBoolean(), 0, throwing, "x"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR && l.msg.endsWith("bad feature x")));
    }

    private MessagingHelper billing(ProductDetailsLoader loader, ArrayList<?> features) {
        // The helper posts its answers to the main looper, so nothing arrives until the test idles
        // that looper.
        return new MessagingHelper(new Handler(getMainLooper()), new AtomicBoolean(), new Answers(), loader, features, 0);
    }

    @Test
    public void onSetupFinished() {
        var helper = billing(new ProductDetailsLoader(Set.of("subscriptions")), new ArrayList<>(List.of(new BillingFeature("subscriptions"))));
        helper.onSetupFinished(new ConnectionState(0));
        // The second setup call adds nothing: after idling, only one true is delivered.
        helper.onSetupFinished(new ConnectionState(0));
        assertTrue(got.isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(true), got);
    }

    @Test
    public void loaderCompletesOnce() {
        AtomicBoolean claimed = new AtomicBoolean();
        loading.ProductDetailsLoader loader = () -> got.add("load");
        common.PurchaseCallbacks callbacks = got::add;
        // The two dispatchers share the `claimed` flag. The first run loads and completes with
        // false; the second still loads, but its completion is dropped and logged.
        new TaskDispatcher(loader, claimed, callbacks, 6).run();
        new TaskDispatcher(loader, claimed, callbacks, 6).run();
        assertEquals(List.of("load", false, "load"), got);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("ignoring the completion after loading")));
    }

    // A rejected argument is logged and still completes; any other failure completes, then leaves run.
    @Test
    public void loaderFailures() {
        common.PurchaseCallbacks callbacks = got::add;
        loading.ProductDetailsLoader rejects = () -> { throw new IllegalArgumentException("bad id"); };
        new TaskDispatcher(rejects, new AtomicBoolean(), callbacks, 6).run();
        // A rejected argument is logged with the GOOGLE_ERROR tag and the exception's message, and
        // the callback still gets false.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("Loading failed (GOOGLE_ERROR): bad id")));
        loading.ProductDetailsLoader breaks = () -> { throw new IllegalStateException(); };
        // An IllegalStateException first completes with false and then propagates out of run,
        // which gives the second false in the list.
        assertThrows(IllegalStateException.class, new TaskDispatcher(breaks, new AtomicBoolean(), callbacks, 6)::run);
        assertEquals(List.of(false, false), got);
    }

    @Test
    public void onDisconnected() {
        var loader = new ProductDetailsLoader(Set.of("subscriptions"));
        var helper = billing(loader, null);
        helper.onDisconnected();
        // A repeated disconnect adds no second answer: after idling, only one false is delivered.
        helper.onDisconnected();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(false), got);
        // Disconnecting also closes the loader, so later feature queries return -1.
        assertEquals(-1, loader.isFeatureSupported("subscriptions").responseCode);
    }

    @Test
    public void productsStorefrontOffers() {
        LinkedHashMap<Object, Object> specs = new LinkedHashMap<>();
        // Kind 1 fills the given map with each product id mapped to "id:offer" for every offer
        // suffix, then passes that same map to the callback.
        new TaskDispatcher(specs, List.of(new StoreProductEntry(new StoreProductEntry.Product("gold"), List.of("m", "y"))),
                (app.purchases.ResultCallback) got::add, 1).run();
        assertEquals(Map.of("gold", List.of("gold:m", "gold:y")), specs);
        assertSame(specs, got.remove(0));

        StorefrontItem a = new StorefrontItem("a"), b = new StorefrontItem("b");
        StorefrontHolder holder = new StorefrontHolder();
        holder.storefront = new StorefrontData(new LinkedHashMap<>(Map.of("a", a, "b", b)), null);
        ItemStore store = new ItemStore();
        store.items.addAll(List.of(a, b));
        PurchasesCallbackWrapper wrapper = new PurchasesCallbackWrapper((actions.PendingAction) () -> got.add("notified"));
        // Kind 2, with b as its argument, leaves the store holding only b and runs the wrapper's
        // pending action once.
        new TaskDispatcher(holder, new PurchaseSession(store, wrapper), b, 2).run();
        assertEquals(List.of(b), store.items);
        assertEquals(List.of("notified"), got);

        j_2 state = new j_2();
        class Graph implements RequestGraph, ProductCatalog {
            /**
             * The fake graph reports "o2" as the current id, so the kind 4 dispatch can pick the
             * matching offer.
             */
            public String currentId() { return "o2"; }
            public List<?> items() { return List.of("x"); }
        }
        OfferList offers = new OfferList();
        offers.addAll(List.of(new PendingPurchase("o1"), new PendingPurchase("o2")));
        PendingPurchase pending = new PendingPurchase("p");
        // Kind 4 writes the offer list, its first offer, the pending purchase and the offer whose
        // id is "o2" into the state object's fields.
        new TaskDispatcher(new SessionHolder(new BridgeContext(state, new Graph())), new ProductGroup(offers), pending, 4).run();
        assertEquals(offers, state.b);
        assertEquals(offers.get(0), state.e);
        assertSame(pending, state.f);
        assertEquals(offers.get(1), state.d_3);
    }

    @Test
    public void cacheSyncAndMainThread() {
        var cached = new MessagingHelper(new cache.CacheSource() {}, new ca.IdentityManager("user-1"));
        // An empty cache entry needs a refresh.
        assertTrue(cached.shouldRefresh(false));
        var entry = (cache.CachedValue) cached.getTertiary();
        entry.value = new StorefrontData(Map.of(), null);
        entry.timestamp = new Date();
        // Once the entry has a value and a current timestamp, and the stored user matches the
        // identity's "user-1", no refresh is needed and the cached value is returned.
        cached.setQuinary("user-1");
        assertFalse(cached.shouldRefresh(false));
        assertEquals(entry.value, cached.getCachedResult());

        var tracker = new MessagingHelper(null, null, null, null,
                (analytics.EventTracker) (event, props) -> got.add(event + " " + props), 0);
        // The sync started 60 000 ms ago, so the reported response time is at least that; the
        // assertion matches only its leading digits.
        MessagingHelper.reportSyncResult(tracker, new StorefrontResponse(7, "offline"),
                new Date(System.currentTimeMillis() - 60_000));
        var outcome = new Outcome("done", null);
        // The outcome is passed on without idling the looper, because the test itself runs on the
        // main thread.
        MessagingHelper.runOnMainThread(tracker, got::add, outcome);
        assertTrue(((String) got.get(0)).startsWith("SYNC_PURCHASES_RESULT {error_code=7, error_message=offline, response_time_millis=60"));
        assertSame(outcome, got.get(1));
    }

    @Test
    public void switchMapOrdinals() {
        // Each switch map turns an enum ordinal into a case index starting at 1.
        assertEquals(2, CheckResultSwitchMap.$SwitchMap$d9$CheckResult[d9.CheckResult.NOT_FOUND.ordinal()]);
        assertEquals(1, CheckResultSwitchMap.$SwitchMap$d9$CheckResult[d9.CheckResult.NOT_CHECKED.ordinal()]);
        assertEquals(1, FallbackSwitchMap.$SwitchMap$z8$Fallback[z8.Fallback.SHOULD_FALLBACK_TO_CACHED_OFFERINGS.ordinal()]);
        assertEquals(2, FallbackSwitchMap.$SwitchMap$z8$Fallback[z8.Fallback.SHOULD_NOT_FALLBACK.ordinal()]);
    }

    @Test
    public void products() throws Exception {
        // The element 3 is not a JSON object and is skipped, so only the two product ids are kept,
        // in order.
        Dispatcher d = new Dispatcher(new JSONArray("[{\"productId\":\"p1\"}, 3, {\"productId\":\"p2\"}]"));
        assertEquals(List.of("p1", "p2"), ((List<?>) d.target).stream().map(e -> ((ProductEntry) e).productId).toList());
        // A null array gives an empty product list rather than an exception.
        assertTrue(((List<?>) new Dispatcher((JSONArray) null).target).isEmpty());
    }
}
