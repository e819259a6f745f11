/*
 * Bundles several unrelated plugin and SDK roles into one class, and its seven Object fields mean
 * something different in each role. Every method casts the fields to the types it expects, so
 * which methods may be called depends on what the constructor received. The share methods read the
 * fields as an application Context, an optional Activity and a holder of a pending channel result.
 * The offline-purchase methods read them as a configuration, a map of pending callbacks and a
 * cache. The location channel handler reads them as a context, a permission manager, a location
 * service, a request map and an activity. zza builds a JSON request body from string fields and a
 * settings object.
 */
package app.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.firebase_auth_api.m1_2;
import com.google.android.gms.internal.firebase_auth_api.n1_2;
import com.google.android.gms.internal.firebase_auth_api.o1_2;
import com.google.android.gms.internal.firebase_auth_api.q0_2;
import com.google.android.gms.internal.firebase_auth_api.r1_2;
import com.google.android.gms.internal.firebase_auth_api.u1_2;
import com.google.android.gms.internal.firebase_auth_api.z1_2;
import com.google.android.gms.internal.firebase_auth_api.z9_2;

import backends.BackendLookup;

import diagnostics.Diagnostics;
import diagnostics.ErrorCode;
import diagnostics.ErrorCodeSwitchMap;
import diagnostics.LogConfig;

import geolocation.ErrorCodes;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import lb.PermissionListenerRegistry;

import messaging.CallHandler;
import messaging.ChannelCall;

import nb.LocationReply;

import ob.PermissionResultListener;

import od.Permissions;

import p4.CurrentPositionReply;

import pb.ServiceStatusReply;

import q4.PermissionUndefinedException;

import r4.LocationClient;
import r4.LocationOptions;
import r4.LocationService;

import s4.PermissionManager;

import t0.Ordinals;

import views.CallResult;

import app.store.d4_2;
import app.store.LogLevel;
import app.store.Logger2;
import app.store.PurchasesError;
import app.store.PurchasesErrorCode;
import app.store.Store;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class PluginDelegate implements q0_2, com.google.android.gms.internal.firebase_auth_api.h0_2, z4.Factory, PermissionListenerRegistry, CallHandler {

    /**
     * Request code handed to startActivityForResult in launchShare, so the activity result for the
     * share comes back tagged with this value.
     */
    private static final int REQUEST_SHARE_ACTIVITY = 22643;
    /**
     * Untyped slots whose meaning depends on the role. For example, context is a Context in the
     * share and location code, a configuration in logAndNotify, a request-type name in zza, a
     * callback target in o and zza_2, and a Provider in get().
     */
    public Object context;
    public Object primary;
    public Object secondary;
    public Object store;
    public Object extras;
    public Object cache;
    /**
     * pending is a LinkedHashMap from app user id to callback pairs in the offline role, the
     * captcha response string in zza, and a Provider in get().
     */
    public Object pending;

    /**
     * Stores the seven values as given without checks, so callers must pass objects of the types
     * that the chosen role's methods cast them to.
     */
    public PluginDelegate(Object context, Object primary, Object secondary, Object store, Object extras, Object cache, Object pending) {
        this.context = context;
        this.primary = primary;
        this.secondary = secondary;
        this.store = store;
        this.extras = extras;
        this.cache = cache;
        this.pending = pending;
    }

    // Stops at the first failed result; reports success once the last result is reached.
    public static final void resolveResults(PluginDelegate delegate, ArrayList requests, ArrayList results, Function1 onFailure, Function1 onCompleted) {
        // Results are paired with requests only when both lists have the same size; on a size
        // mismatch neither callback runs.
        if (requests.size() == results.size()) {
            int size = results.size();
            int index = 0;
            int position = 0;
            while (position < size) {
                Object element = results.get(position);
                position++;
                int nextIndex = index + 1;
                // index counts up from zero in step with position, so it goes negative only after
                // int overflow, and throwIndexOverflow then throws.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                sa.Outcome result = (sa.Outcome) element;
                // Example: for results [Success(a), Failure(e), Success(b)], onFailure(e) runs and
                // the method returns, so onCompleted never sees b.
                if (result instanceof sa.Failure) {
                    onFailure.invoke(((sa.Failure) result).error);
                    return;
                }
                // Only the last result's value reaches onCompleted. Every earlier element must be
                // a success, because any sa.Failure returns before this point. An empty list invokes
                // neither callback.
                if (index == results.size() - 1) {
                    onCompleted.invoke(((sa.Success) result).value);
                }
                index = nextIndex;
            }
        }
    }

    /**
     * Prefers starting the share from the activity so a result comes back. Without an activity the
     * start goes through the stored Context, and FLAG_ACTIVITY_NEW_TASK lets that work from a
     * non-activity Context.
     */
    public static final void launchShare(PluginDelegate delegate, Intent intent) {
        Activity activity = (Activity) delegate.primary;
        if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_SHARE_ACTIVITY);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bb.ShareResultHolder resultHolder = (bb.ShareResultHolder) delegate.secondary;
        // compareAndSet lets only the first caller that flips answered from false to true reply
        // with the unavailable marker and clear the result. Plain startActivity returns no
        // activity result, so the pending call is answered here.
        if (resultHolder.answered.compareAndSet(false, true)) {
            CallResult pendingResult = resultHolder.result;
            if (pendingResult != null) {
                pendingResult.success("dev.fluttercommunity.plus/share/unavailable");
                resultHolder.result = null;
            }
        }
        ((Context) delegate.context).startActivity(intent);
    }

    // Returns the part of a MIME type before "/", or "*" when there is none.
    public static String getTypePrefix(String mimeType) {
        // Example: "image/png" gives "image", "text" gives "*" and null gives "*". indexOf finds
        // the first slash, so "a/b/c" gives "a".
        if (mimeType != null && StringsKt.contains(mimeType, "/", false)) {
            return mimeType.substring(0, StringsKt.indexOf(mimeType, "/", 0, false));
        }
        return "*";
    }

    /**
     * Maps codes 1, 4, 6 and 7 to names that zza maps back to the same codes. Any other code, say
     * 2, becomes REQUEST_TYPE_UNSET_ENUM_VALUE, which zza turns into 0.
     */
    public static String requestTypeName(int requestType) {
        switch (requestType) {
            case 1:
                return "PASSWORD_RESET";
            case 4:
                return "VERIFY_EMAIL";
            case 6:
                return "EMAIL_SIGNIN";
            case 7:
                return "VERIFY_AND_CHANGE_EMAIL";
            default:
                return "REQUEST_TYPE_UNSET_ENUM_VALUE";
        }
    }

    /**
     * In this role store is a HashSet, so adding one listener twice keeps a single entry, and one
     * remove call drops it.
     */
    public void addRequestPermissionsResultListener(PermissionResultListener listener) {
        ((HashSet) store).add(listener);
    }

    /**
     * Queues the callback pair under appUserId and starts a calculation only when no entry for
     * that user is in pending. Later calls for the same user just append their pair.
     */
    public void fetchOfflineCustomerInfo(String appUserId, Function1 onSuccess, Function1 onError) {
        // With offline entitlements disabled, the error goes straight to onError and nothing is
        // added to pending.
        if (!((z8.PurchasesConfig) store).offlineEntitlementsEnabled) {
            onError.invoke(new PurchasesError(PurchasesErrorCode.UnsupportedError, "Offline entitlements not enabled in this version."));
            return;
        }
        // The lookup and the append happen under the same lock. Two concurrent callers for one
        // user therefore cannot both see no entry and both start a calculation.
        synchronized (this) {
            boolean alreadyCalculating = ((LinkedHashMap) pending).containsKey(appUserId);
            List existingCallbacks = (List) ((LinkedHashMap) pending).get(appUserId);
            List callbacks = existingCallbacks == null ? CollectionsKt.emptyList() : existingCallbacks;
            ((LinkedHashMap) pending).put(appUserId, CollectionsKt.plus(callbacks, CollectionsKt.listOf(new Pair(onSuccess, onError))));
            // Example: two calls for user "u1" leave pending["u1"] holding two pairs. Only the
            // first call gets past this point; the second logs and returns.
            if (alreadyCalculating) {
                LogLevel level = LogLevel.DEBUG;
                Logger2 logger = Diagnostics.logger;
                // Logging happens only when the configured minimum level is DEBUG or lower. The
                // same compareTo guard wraps the debug, info and warn calls in this class, while
                // the error calls are unguarded.
                if (LogConfig.minLevel.compareTo(level) <= 0) {
                    logger.debug("[Purchases] - " + level.name(),
                            String.format("Already calculating offline customer info for %s.", appUserId));
                }
                return;
            }
        }
        a2.d mappingSource = (a2.d) this.primary;
        // The two OfflineCalculationCallback objects differ only in their last argument, 0 or 1.
        // The second one is shared by the mapping-received handler and the mapping-error handler.
        i9.OfflineCalculationCallback onCalculated = new i9.OfflineCalculationCallback(this, appUserId, 0);
        i9.OfflineCalculationCallback onCalculationError = new i9.OfflineCalculationCallback(this, appUserId, 1);
        d8.OfflineEntitlementsFetcher fetcher = (d8.OfflineEntitlementsFetcher) mappingSource.b;
        h9.CustomerInfoCalculation onMappingReceived = new h9.CustomerInfoCalculation(mappingSource, onCalculationError, appUserId, onCalculated, 1);
        aa.FetchErrorHandler onMappingError = new aa.FetchErrorHandler(4, mappingSource, onCalculationError);
        b9.MappingCache mappingCache = fetcher.mappingCache;
        i9.EntitlementMapping mapping;
        // Reading the cached JSON and, after a parse failure, removing it form one step under
        // mappingCache's lock.
        synchronized (mappingCache) {
            SharedPreferences preferences = mappingCache.preferences;
            String key = (String) mappingCache.key.getValue();
            mapping = null;
            String json = preferences.getString(key, null);
            if (json != null) {
                try {
                    mapping = ra.MappingParser.parse(new JSONObject(json), true);
                } catch (JSONException e) {
                    // JSON that fails to parse is logged and deleted from preferences. The next
                    // call then finds no entry and reports the missing-mapping error instead of
                    // failing to parse again.
                    Diagnostics.logger.error(String.format("Error parsing cached product entitlement mapping: %s",
                            json), e);
                    preferences.edit().remove(key).apply();
                }
            }
        }
        // With no usable mapping, either absent or just removed, the error goes to onMappingError,
        // which was built around onCalculationError, rather than straight to onError.
        if (mapping == null) {
            onMappingError.invoke(new PurchasesError(PurchasesErrorCode.CustomerInfoError,
                    "Product entitlement mapping is required for offline entitlements. Skipping offline customer info calculation."));
        } else {
            // With a mapping, purchases for appUserId are queried, and the PurchasesReceived
            // wrapper carries the mapping along with onMappingReceived.
            fetcher.billing.queryPurchases(appUserId, new h9.PurchasesReceived(fetcher, onMappingReceived, mapping, 2), onMappingError);
        }
    }

    /**
     * Uses the activity's cache directory when an activity is set, otherwise the Context's. The
     * share_plus subdirectory is only named here, not created.
     */
    public File getShareCacheDir() {
        Context activity = (Activity) this.primary;
        return new File((activity == null ? (Context) context : activity).getCacheDir(), "share_plus");
    }

    /**
     * Returns true only when all four hold: the store answers offline, offline entitlements are
     * enabled, custom entitlement computation is off and the store is not TEST_STORE.
     */
    public boolean isOfflineEntitlementsAvailable() {
        z8.PurchasesConfig config = (z8.PurchasesConfig) this.store;
        return config.storeAnswersOffline && config.offlineEntitlementsEnabled
                && !config.settings.customEntitlementComputation && config.store != Store.TEST_STORE;
    }

    /**
     * Here every field holds a provider, and each get() builds a fresh z1_2 along with fresh clock
     * objects. The store field is cast to a2.d rather than Provider. The argument order must match
     * the z1_2 constructor.
     */
    @Override
    public Object get() {
        Context appContext = (Context) ((Provider) context).get();
        BackendLookup backends = (BackendLookup) ((Provider) primary).get();
        e5.f_2 eventStore = (e5.f_2) ((Provider) secondary).get();
        a2.d scheduler = (a2.d) ((a2.d) store).get();
        Executor executor = (Executor) ((Provider) extras).get();
        e5.f_2 guard = (e5.f_2) ((Provider) cache).get();
        z7.WallTimeClock wallClock = new z7.WallTimeClock(15);
        r4.UptimeClock uptimeClock = new r4.UptimeClock(15);
        e5.f_2 healthStore = (e5.f_2) ((Provider) pending).get();
        // The six provided values keep the field order from context to cache, the two new clocks
        // come next, the value from pending follows them, and the constant 2 is passed last.
        return new z1_2(appContext, backends, eventStore, scheduler, executor, guard, wallClock, uptimeClock, healthStore, 2);
    }

    /**
     * Every handler in extras receives the intent, even when extras are missing, the id is a
     * repeat or reading the extras throws. Those cases leave the labelled block early and skip
     * only the analytics step.
     */
    public void handleNotificationIntent(Intent intent) {
        for (vb.NotificationHandler handler : (HashSet<vb.NotificationHandler>) this.extras) {
            check: {
                Bundle analyticsData;
                try {
                    Bundle intentExtras = intent.getExtras();
                    if (intentExtras == null) {
                        break check;
                    }
                    // The id is read from google.message_id first, and from message_id only when
                    // the first key is absent.
                    String messageId = intentExtras.getString("google.message_id");
                    if (messageId == null) {
                        messageId = intentExtras.getString("message_id");
                    }
                    // Remembers the last ten message ids to skip repeats.
                    ArrayDeque recentIds = handler.recentMessageIds;
                    // The deque belongs to each handler, so one id is checked and recorded
                    // separately per handler. A message with no id is never recorded and never
                    // counts as a repeat.
                    if (messageId != null) {
                        if (recentIds.contains(messageId)) {
                            break check;
                        }
                        // Example: with ten ids stored, a new eleventh id first evicts the oldest
                        // through poll, so the deque stays at ten.
                        if (recentIds.size() >= 10) {
                            recentIds.poll();
                        }
                        recentIds.add(messageId);
                    }
                    analyticsData = intentExtras.getBundle("gcm.n.analytics_data");
                } catch (RuntimeException e) {
                    // A RuntimeException while reading the extras is logged under the
                    // FLTFireMsgPlugin tag and skips only the analytics step.
                    Log.w("FLTFireMsgPlugin", "Failed to get analytics data from notification intent extras.", e);
                    break check;
                }
                // A notification open is logged only when the analytics bundle exists and its
                // google.c.a.e value is exactly the string "1".
                if (analyticsData == null ? false : "1".equals(analyticsData.getString("google.c.a.e"))) {
                    i8.MessagingAnalytics.logNotificationOpen(analyticsData);
                }
            }
            handler.handle(intent, true);
        }
    }

    /**
     * Removes by equality from the same HashSet that addRequestPermissionsResultListener fills;
     * removing an absent listener changes nothing.
     */
    public void removeRequestPermissionsResultListener(PermissionResultListener listener) {
        ((HashSet) store).remove(listener);
    }

    /**
     * Synchronized on this, the same lock fetchOfflineCustomerInfo holds while updating pending.
     * The debug line and the reset happen only when a cache is present; a null cache is left as it
     * is.
     */
    public synchronized void clearOfflineCache() {
        if (cache != null) {
            LogLevel level = LogLevel.DEBUG;
            Logger2 logger = Diagnostics.logger;
            if (LogConfig.minLevel.compareTo(level) <= 0) {
                logger.debug("[Purchases] - " + level.name(), "Resetting offline customer info cache.");
            }
            cache = null;
        }
    }

    /**
     * When automatic purchase sync is off, the method logs message 19 and calls completion right away. When
     * it is on, it logs message 20 and hands the work to store. completion may be null in both
     * cases.
     */
    public void logAndNotify(boolean force, o8.CompletionCallback completion) {
        if (!((z8.PurchasesConfig) context).settings.syncPurchasesAutomatically) {
            ErrorCode logIntent = ErrorCode.DEBUG;
            b9.SyncMessage message = new b9.SyncMessage(logIntent, 19);
            // logIntent is fixed to DEBUG, so only the case that ERROR_CODE_ORDINALS gives for
            // DEBUG runs. message.invoke() is called inside the level guard, so for debug, info
            // and warn the text is built only when it will be logged.
            switch (ErrorCodeSwitchMap.ERROR_CODE_ORDINALS[logIntent.ordinal()]) {
                case 1:
                    {
                        LogLevel level = LogLevel.DEBUG;
                        Logger2 logger = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            logger.debug("[Purchases] - " + level.name(), message.invoke());
                        }
                        break;
                    }
                case 2:
                    Diagnostics.logger.error(message.invoke(), null);
                    break;
                case 3:
                    {
                        LogLevel level = LogLevel.WARN;
                        Logger2 logger = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            logger.warn("[Purchases] - " + level.name(), message.invoke());
                        }
                        break;
                    }
                case 4:
                    {
                        LogLevel level = LogLevel.INFO;
                        Logger2 logger = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            logger.info("[Purchases] - " + level.name(), message.invoke());
                        }
                        break;
                    }
                case 5:
                    {
                        LogLevel level = LogLevel.DEBUG;
                        Logger2 logger = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            logger.debug("[Purchases] - " + level.name(), message.invoke());
                        }
                        break;
                    }
                case 6:
                    Diagnostics.logger.error(message.invoke(), null);
                    break;
                case 7:
                    {
                        LogLevel level = LogLevel.INFO;
                        Logger2 logger = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            logger.info("[Purchases] - " + level.name(), message.invoke());
                        }
                        break;
                    }
                case 8:
                    {
                        LogLevel level = LogLevel.DEBUG;
                        Logger2 logger = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            logger.debug("[Purchases] - " + level.name(), message.invoke());
                        }
                        break;
                    }
                case 9:
                    {
                        LogLevel level = LogLevel.DEBUG;
                        Logger2 logger = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            logger.debug("[Purchases] - " + level.name(), message.invoke());
                        }
                        break;
                    }
                case 10:
                    {
                        LogLevel level = LogLevel.WARN;
                        Logger2 logger = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            logger.warn("[Purchases] - " + level.name(), message.invoke());
                        }
                        break;
                    }
                case 11:
                    {
                        LogLevel level = LogLevel.WARN;
                        Logger2 logger = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            logger.warn("[Purchases] - " + level.name(), message.invoke());
                        }
                        break;
                    }
                case 12:
                    Diagnostics.logger.error(message.invoke(), null);
                    break;
                case 13:
                    {
                        LogLevel level = LogLevel.WARN;
                        Logger2 logger = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            logger.warn("[Purchases] - " + level.name(), message.invoke());
                        }
                        break;
                    }
                case 14:
                    Diagnostics.logger.error(message.invoke(), null);
                    break;
                default:
                    break;
            }
            // On this path the completion runs on the caller's thread before returning, and
            // nothing is enqueued.
            if (completion != null) {
                completion.invoke(d4_2.a);
            }
            return;
        }
        ErrorCode logIntent = ErrorCode.DEBUG;
        b9.SyncMessage message = new b9.SyncMessage(logIntent, 20);
        // The same level dispatch as above, this time for message 20.
        switch (ErrorCodeSwitchMap.ERROR_CODE_ORDINALS[logIntent.ordinal()]) {
            case 1:
                {
                    LogLevel level = LogLevel.DEBUG;
                    Logger2 logger = Diagnostics.logger;
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.debug("[Purchases] - " + level.name(), message.invoke());
                    }
                    break;
                }
            case 2:
                Diagnostics.logger.error(message.invoke(), null);
                break;
            case 3:
                {
                    LogLevel level = LogLevel.WARN;
                    Logger2 logger = Diagnostics.logger;
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.warn("[Purchases] - " + level.name(), message.invoke());
                    }
                    break;
                }
            case 4:
                {
                    LogLevel level = LogLevel.INFO;
                    Logger2 logger = Diagnostics.logger;
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.info("[Purchases] - " + level.name(), message.invoke());
                    }
                    break;
                }
            case 5:
                {
                    LogLevel level = LogLevel.DEBUG;
                    Logger2 logger = Diagnostics.logger;
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.debug("[Purchases] - " + level.name(), message.invoke());
                    }
                    break;
                }
            case 6:
                Diagnostics.logger.error(message.invoke(), null);
                break;
            case 7:
                {
                    LogLevel level = LogLevel.INFO;
                    Logger2 logger = Diagnostics.logger;
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.info("[Purchases] - " + level.name(), message.invoke());
                    }
                    break;
                }
            case 8:
                {
                    LogLevel level = LogLevel.DEBUG;
                    Logger2 logger = Diagnostics.logger;
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.debug("[Purchases] - " + level.name(), message.invoke());
                    }
                    break;
                }
            case 9:
                {
                    LogLevel level = LogLevel.DEBUG;
                    Logger2 logger = Diagnostics.logger;
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.debug("[Purchases] - " + level.name(), message.invoke());
                    }
                    break;
                }
            case 10:
                {
                    LogLevel level = LogLevel.WARN;
                    Logger2 logger = Diagnostics.logger;
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.warn("[Purchases] - " + level.name(), message.invoke());
                    }
                    break;
                }
            case 11:
                {
                    LogLevel level = LogLevel.WARN;
                    Logger2 logger = Diagnostics.logger;
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.warn("[Purchases] - " + level.name(), message.invoke());
                    }
                    break;
                }
            case 12:
                Diagnostics.logger.error(message.invoke(), null);
                break;
            case 13:
                {
                    LogLevel level = LogLevel.WARN;
                    Logger2 logger = Diagnostics.logger;
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.warn("[Purchases] - " + level.name(), message.invoke());
                    }
                    break;
                }
            case 14:
                Diagnostics.logger.error(message.invoke(), null);
                break;
            default:
                break;
        }
        // The current app user id is read now and passed into the task, so the sync uses the user
        // active at call time.
        String appUserId = ((ca.IdentityManager) extras).currentId();
        // force and completion go into the task; on this path completion is not invoked here.
        x0.WorkQueue.enqueue((x0.WorkQueue) store, new k1.SyncPurchasesTask(this, appUserId, completion, force));
    }

    /**
     * Takes the first user from the response and writes accessToken into one of its provider
     * entries. It then sets user.j and user.k from store and extras and passes the user on through
     * cache. A null or empty user list instead reports "No users." to context.
     */
    @Override
    public void o(com.google.android.gms.internal.firebase_auth_api.j0_2 response) {
        String accessToken = (String) this.secondary;
        String pendingToken = (String) this.primary;
        List users = ((m1_2) response).a.a;
        // Only users.get(0) is updated; any further users in the list are ignored.
        if (users != null && !users.isEmpty()) {
            o1_2 user = (o1_2) users.get(0);
            n1_2 providerInfo = user.f;
            List providerUserInfo;
            if (providerInfo != null) {
                providerUserInfo = providerInfo.a;
            } else {
                providerUserInfo = null;
            }
            if (providerUserInfo != null && !providerUserInfo.isEmpty()) {
                // With a non-empty pendingToken, e is set on the first entry whose d equals it,
                // and nothing is set when none matches. A null or empty pendingToken sets e on the
                // first entry.
                if (!TextUtils.isEmpty(pendingToken)) {
                    for (int i = 0; i < providerUserInfo.size(); i++) {
                        if (((u1_2) providerUserInfo.get(i)).d.equals(pendingToken)) {
                            ((u1_2) providerUserInfo.get(i)).e = accessToken;
                            break;
                        }
                    }
                } else {
                    ((u1_2) providerUserInfo.get(0)).e = accessToken;
                }
            }
            // These run whenever the user list is non-empty, even if no provider entry was updated
            // or the entry list was empty.
            user.j = (Boolean) store;
            user.k = (o7.UserMetadata) extras;
            ((com.google.android.gms.internal.firebase_auth_api.b0_2) this.cache).n((r1_2) pending, user);
            return;
        }
        ((q0_2) context).zza_2("No users.");
    }

    /**
     * Dispatches location channel calls by method name. Each branch answers either directly or
     * through reply objects handed to a location client or the permission manager, and unknown
     * names get notImplemented.
     */
    @Override
    public void onMethodCall(ChannelCall call, CallResult result) {
        HashMap requests = (HashMap) this.extras;
        LocationService locationService = (LocationService) this.secondary;
        PermissionManager permissionManager = (PermissionManager) this.primary;
        String method = (String) call.method;
        Object arguments = call.arguments;
        // status starts at 2 and is shared by checkPermission and getLocationAccuracy. A branch
        // that never assigns it replies 2, as checkPermission does for ordinal 2 and
        // getLocationAccuracy does when fine location is granted.
        int status = 2;
        // Stays false unless startActivity returns normally, so a settings intent that throws
        // makes the reply false.
        boolean launched = false;
        switch (method) {
            case "getCurrentPosition":
                {
                    try {
                        Context appContext = (Context) this.context;
                        int permission = PermissionManager.checkPermissionStatus(appContext);
                        // Only permission values 3 and 4 continue; any other value replies with
                        // error 5. A PermissionUndefinedException thrown during the check replies with error 4.
                        if (permission != 3 && permission != 4) {
                            result.error(ErrorCodes.code(5), ErrorCodes.description(5), null);
                            break;
                        }
                    } catch (PermissionUndefinedException e) {
                        result.error(ErrorCodes.code(4), ErrorCodes.description(4), null);
                        break;
                    }
                    // forceLocationManager defaults to false when the argument is absent.
                    Map map = (Map) arguments;
                    boolean forceLocationManager = map.get("forceLocationManager") != null
                            ? ((Boolean) map.get("forceLocationManager")).booleanValue() : false;
                    LocationOptions options = LocationOptions.parseArguments(map);
                    String requestId = (String) map.get("requestId");
                    // A one-element array gives the two CurrentPositionReply objects one shared
                    // mutable flag; both are built from the same values.
                    boolean[] replied = {false};
                    Context appContext = (Context) this.context;
                    LocationClient client = LocationService.createLocationClient(appContext, forceLocationManager, options);
                    // The client is stored under requestId so cancelGetCurrentPosition can find it
                    // later. HashMap.put makes a repeated requestId replace the earlier client.
                    requests.put(requestId, client);
                    Activity activity = (Activity) this.cache;
                    CurrentPositionReply onPosition = new CurrentPositionReply(this, replied, client, requestId, result);
                    CurrentPositionReply onError = new CurrentPositionReply(this, replied, client, requestId, result);
                    // The client is also registered in locationService.locationClients before
                    // updates start.
                    locationService.locationClients.add(client);
                    client.startPositionUpdates(activity, onPosition, onError);
                    break;
                }
            case "getLastKnownPosition":
                {
                    try {
                        Context appContext = (Context) this.context;
                        int permission = PermissionManager.checkPermissionStatus(appContext);
                        if (permission != 3 && permission != 4) {
                            result.error(ErrorCodes.code(5), ErrorCodes.description(5), null);
                            break;
                        }
                    } catch (PermissionUndefinedException e) {
                        result.error(ErrorCodes.code(4), ErrorCodes.description(4), null);
                        break;
                    }
                    Boolean forceArgument = (Boolean) ((Map) arguments).get("forceLocationManager");
                    Context appContext = (Context) this.context;
                    boolean forceLocationManager = forceArgument != null && forceArgument;
                    // The two replies wrap the same result and differ only in their second
                    // argument. Unlike getCurrentPosition, this client is neither stored in
                    // requests nor cancellable.
                    LocationReply onPosition = new LocationReply(result, 3);
                    LocationReply onError = new LocationReply(result, 4);
                    LocationService.createLocationClient(appContext, forceLocationManager, null).getLastKnownPosition(onPosition, onError);
                    break;
                }
            // Both settings branches reply true only if startActivity returned normally; any
            // exception is swallowed and the reply is false.
            case "openLocationSettings":
                {
                    Context appContext = (Context) this.context;
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        appContext.startActivity(intent);
                        launched = true;
                    } catch (Exception e) {}
                    result.success(launched);
                    break;
                }
            case "openAppSettings":
                {
                    Context appContext = (Context) this.context;
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory("android.intent.category.DEFAULT");
                        // "package:" followed by this app's package name aims the details screen
                        // at this app.
                        intent.setData(Uri.parse("package:" + appContext.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        appContext.startActivity(intent);
                        launched = true;
                    } catch (Exception e) {}
                    result.success(launched);
                    break;
                }
            case "isLocationServiceEnabled":
                {
                    Context appContext = (Context) this.context;
                    ServiceStatusReply callback = new ServiceStatusReply();
                    callback.result = result;
                    // A null context replies with error 3 without creating a client. Otherwise
                    // callback already holds result before it is handed to
                    // isLocationServiceEnabled.
                    if (appContext == null) {
                        result.error(ErrorCodes.code(3), ErrorCodes.description(3), null);
                        return;
                    }
                    LocationService.createLocationClient(appContext, false, null).isLocationServiceEnabled(callback);
                    return;
                }
            case "checkPermission":
                try {
                    Context appContext = (Context) this.context;
                    // The raw status goes through Ordinals.of. Ordinals 0, 1 and 3 reply with the
                    // same number, and 2 keeps the initial status of 2. Any other ordinal throws
                    // IndexOutOfBoundsException, which this catch does not handle.
                    int permission = Ordinals.of(PermissionManager.checkPermissionStatus(appContext));
                    if (permission != 0) {
                        if (permission != 1) {
                            if (permission != 2) {
                                if (permission != 3) {
                                    throw new IndexOutOfBoundsException();
                                }
                                status = 3;
                            }
                        } else {
                            status = 1;
                        }
                    } else {
                        status = 0;
                    }
                    result.success(status);
                    break;
                } catch (PermissionUndefinedException e) {
                    result.error(ErrorCodes.code(4), ErrorCodes.description(4), null);
                    break;
                }
            // Passes the activity held in cache; only PermissionUndefinedException is turned into
            // error 4 here.
            case "requestPermission":
                try {
                    // The reply is made later by one of the two LocationReply callbacks, not here.
                    permissionManager.requestPermission((Activity) this.cache, new LocationReply(result, 1), new LocationReply(result, 2));
                    break;
                } catch (PermissionUndefinedException e) {
                    result.error(ErrorCodes.code(4), ErrorCodes.description(4), null);
                    break;
                }
            case "getLocationAccuracy":
                {
                    Context appContext = (Context) this.context;
                    // Example: fine denied and coarse granted replies Ordinals.of(1). Fine granted
                    // skips both checks and replies Ordinals.of(2). Neither granted replies error
                    // 5 and sets status 0, so no success follows.
                    if (Permissions.checkSelfPermission(appContext, "android.permission.ACCESS_FINE_LOCATION")
                            != PackageManager.PERMISSION_GRANTED) {
                        if (Permissions.checkSelfPermission(appContext, "android.permission.ACCESS_COARSE_LOCATION")
                                == PackageManager.PERMISSION_GRANTED) {
                            status = 1;
                        } else {
                            result.error(ErrorCodes.code(5), ErrorCodes.description(5), null);
                            status = 0;
                        }
                    }
                    if (status != 0) {
                        result.success(Ordinals.of(status));
                        return;
                    }
                    break;
                }
            case "cancelGetCurrentPosition":
                {
                    // An unknown requestId skips the stop, but the entry is removed and a null
                    // success is sent either way, so cancelling twice still replies success.
                    String requestId = (String) ((Map) arguments).get("requestId");
                    LocationClient client = (LocationClient) requests.get(requestId);
                    if (client != null) {
                        client.stopPositionUpdates();
                    }
                    requests.remove(requestId);
                    result.success(null);
                    return;
                }
            default:
                result.notImplemented();
                return;
        }
    }

    /**
     * Serializes the stored fields into a JSON request. context holds the request-type name;
     * primary through pending hold email, newEmail, idToken, action code settings, tenant id and
     * captcha response. Null fields are left out.
     */
    @Override
    public String zza() throws JSONException {
        JSONObject object = new JSONObject();
        String requestTypeName = (String) this.context;
        // requestType starts at 1, so PASSWORD_RESET keeps 1 just by breaking. The name-to-code
        // mapping mirrors requestTypeName, and any other name becomes 0.
        int requestType = 1;
        switch (requestTypeName) {
            case "PASSWORD_RESET":
                break;
            case "VERIFY_EMAIL":
                requestType = 4;
                break;
            case "VERIFY_AND_CHANGE_EMAIL":
                requestType = 7;
                break;
            case "EMAIL_SIGNIN":
                requestType = 6;
                break;
            default:
                requestType = 0;
                break;
        }
        object.put("requestType", requestType);
        String email = (String) this.primary;
        if (email != null) {
            object.put("email", email);
        }
        String newEmail = (String) this.secondary;
        if (newEmail != null) {
            object.put("newEmail", newEmail);
        }
        String idToken = (String) this.store;
        if (idToken != null) {
            object.put("idToken", idToken);
        }
        o7.ActionCodeSettings actionCodeSettings = (o7.ActionCodeSettings) this.extras;
        if (actionCodeSettings != null) {
            // When settings are present, both booleans are always written; each string setting
            // after them is added only when non-null.
            object.put("androidInstallApp", actionCodeSettings.androidInstallApp);
            object.put("canHandleCodeInApp", actionCodeSettings.handleCodeInApp);
            String continueUrl = actionCodeSettings.url;
            if (continueUrl != null) {
                object.put("continueUrl", continueUrl);
            }
            String iosBundleId = actionCodeSettings.iOSBundle;
            if (iosBundleId != null) {
                object.put("iosBundleId", iosBundleId);
            }
            String iosAppStoreId = actionCodeSettings.iOSAppStoreId;
            if (iosAppStoreId != null) {
                object.put("iosAppStoreId", iosAppStoreId);
            }
            String androidPackageName = actionCodeSettings.androidPackageName;
            if (androidPackageName != null) {
                object.put("androidPackageName", androidPackageName);
            }
            String androidMinimumVersion = actionCodeSettings.androidMinimumVersion;
            if (androidMinimumVersion != null) {
                object.put("androidMinimumVersion", androidMinimumVersion);
            }
            String dynamicLinkDomain = actionCodeSettings.dynamicLinkDomain;
            if (dynamicLinkDomain != null) {
                object.put("dynamicLinkDomain", dynamicLinkDomain);
            }
            String linkDomain = actionCodeSettings.linkDomain;
            if (linkDomain != null) {
                object.put("linkDomain", linkDomain);
            }
        }
        String tenantId = (String) this.cache;
        if (tenantId != null) {
            object.put("tenantId", tenantId);
        }
        String captchaResponse = (String) this.pending;
        // A present captcha response is passed to z9_2.H and clientType is left out; without one,
        // clientType CLIENT_TYPE_ANDROID is added instead.
        if (captchaResponse != null) {
            z9_2.H(object, "captchaResp", captchaResponse);
        } else {
            object.put("clientType", "CLIENT_TYPE_ANDROID");
        }
        return object.toString();
    }

    /**
     * Sets only context, to the name for requestType, and leaves the other fields null. Example:
     * new PluginDelegate(4).zza() yields {"requestType":4,"clientType":"CLIENT_TYPE_ANDROID"}.
     */
    public PluginDelegate(int requestType) {
        context = requestTypeName(requestType);
    }

    /**
     * Forwards the message to the q0_2 held in context, the same target that o uses for its "No
     * users." report.
     */
    @Override
    public void zza_2(String message) {
        ((q0_2) context).zza_2(message);
    }

    /**
     * All seven fields start null, for the caller to assign directly before using any role's
     * methods.
     */
    public PluginDelegate() {}
}
