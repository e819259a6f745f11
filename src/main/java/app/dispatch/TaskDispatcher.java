/*
 * Packs one deferred job into a Runnable: an int kind picks the job, and three untyped slots,
 * target, argument and extra, carry its inputs, each cast to a per-kind type when run() executes.
 * Kinds 0 to 9 cover scheduling an encoded event through a transport, filling a product-spec map,
 * pruning storefront items, finishing a messaging-service task, loading offers into a holder,
 * releasing an audio track, running a product loader guarded by a shared flag, forwarding channel
 * events, routing push messages and recording share events. Any other kind writes a byte array to
 * a stream. Callers must pair each kind with the matching slot types, or the casts in run() throw
 * ClassCastException.
 */
package app.dispatch;

import common.DispatchTask;
import common.PendingPurchase;
import common.PurchaseCallbacks;

import inventory.ItemStore;

import actions.PendingAction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Parcel;

import app.bridge.BridgeContext;
import app.purchases.PurchaseSession;
import app.purchases.ResultCallback;
import app.purchases.StorefrontHolder;
import app.store.LogLevel;
import app.store.Logger2;
import app.store.StorefrontData;
import app.store.StorefrontItem;
import purchases.internal.PurchasesCallbackWrapper;

import appstate.AppState;

import audio.PostedCallback;
import audio.ReleaseCallback;

import offering.ImmutableItems;
import offering.OfferList;
import offering.ProductGroup;

import messages.ErrorMessageSupplier;
import messages.MessageSupplier;

import com.google.android.gms.internal.firebase_auth_api.j_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessagingService;

import graphs.RequestGraph;
import graphs.TimeSource;

import foreground.ForegroundHandler;

import storeproducts.StoreProductEntry;

import results.SuccessResult;

import collect.CollectionUtil;
import collect.MapUtil;

import messaging.MessageDispatcher;
import messaging.PurchaseListener;
import messaging.PushMessage;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import sessions.ProductCatalog;
import sessions.SessionHolder;

import threading.ThreadPoolHolder;

import loading.ProductDetailsLoader;

import mapping.ResultMapper;

import productspecs.ProductMapper;

import transport.TransportFactory;

import channels.EventChannel;

import sharing.ByteWriter;
import sharing.EventIndex;
import sharing.EventRecord;
import sharing.EventRequest;
import sharing.SessionTracker;
import sharing.ShareSession;
import sharing.ShareState;

import extras.ExtraArg;

import caching.CacheSource;
import caching.EventPayload;

import backends.PurchaseErrorHandler;

import diagnostics.Diagnostics;
import diagnostics.ErrorCode;
import diagnostics.ErrorCodeSwitchMap;
import diagnostics.LogConfig;

/**
 * Holds no state beyond its four final fields, so each instance runs one fixed job; run() does no
 * locking of its own, apart from the pool lock used by kind 5.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(): 0 to 9 pick a named job, and every other value falls to the
     * byte-writing default.
     */
    public final int kind;
    /**
     * The meaning and runtime type of target, argument and extra depend entirely on kind; see the
     * casts at the top of each case.
     */
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * General constructor: the caller must put objects of the types the chosen kind casts to into
     * the three slots.
     */
    public TaskDispatcher(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Shortcut for kind 0: the request, the cache source and the payload go into target, argument
     * and extra in the order case 0 reads them.
     */
    public TaskDispatcher(PurchaseRequest target, CacheSource source, ExtraArg extra, EventPayload payload) {
        kind = 0;
        this.target = target;
        this.argument = source;
        this.extra = payload;
    }

    @Override
    public final void run() {
        // Each case reads its inputs from the slots, does its work and returns, so no case ever
        // falls through into the next.
        switch (kind) {

            // Look up the transport backend, encode the event and schedule its delivery
            case 0: {
                PurchaseRequest request = (PurchaseRequest) target;
                CacheSource source = (CacheSource) argument;
                String backend = source.backend;
                EventPayload payload = (EventPayload) extra;

                // Uses the request class's shared java.util.logging logger, not the purchases
                // Diagnostics logger used by kind 6.
                Logger logger = PurchaseRequest.logger;
                try {
                    // The backend name from the cache source is the registry key; a backend that
                    // was never registered comes back as null.
                    PurchaseErrorHandler transport = request.transportRegistry.find(backend);
                    // An unknown backend is only logged as a warning; no task is scheduled and
                    // run() returns normally.
                    if (transport == null) {
                        String msg = "Transport backend '" + backend + "' is not registered";
                        logger.warning(msg);
                        new IllegalArgumentException(msg);
                    } else {
                        // The transport encodes the payload first, so only the encoded form
                        // reaches the scheduled task.
                        EventPayload encoded = ((TransportFactory) transport).create(payload);
                        // Delivery is handed off as a kind-1 DispatchTask on the request's
                        // scheduler, so this run() ends without waiting for the delivery itself.
                        request.scheduler.execute(new DispatchTask(request, source, encoded, 1));
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                }
                return;
            }

            // Map each store product to an (id, specs) entry and add the entries to the map
            case 1: {
                LinkedHashMap map = (LinkedHashMap) target;
                List products = (List) argument;
                ResultCallback callback = (ResultCallback) extra;
                // The capacity is only a sizing hint from CollectionUtil; the list still grows to
                // fit every product.
                ArrayList entries = new ArrayList(CollectionUtil.sizeOrDefault(products, 10));
                Iterator it = products.iterator();
                while (it.hasNext()) {
                    // Each product yields one pair of its product id and the specs ProductMapper
                    // derives from it, in the list's own iteration order.
                    StoreProductEntry product = (StoreProductEntry) it.next();
                    String id = product.product().id();
                    List specs = ProductMapper.toSpecs(product);
                    entries.add(new SuccessResult(id, specs));
                }
                // The entries are added to the map passed in through target rather than to a new
                // map, so the caller's LinkedHashMap is changed in place.
                MapUtil.fillMap(map, entries);
                // The callback gets that same map object back once all products have been added.
                callback.invoke(map);
                return;
            }

            // Remove every stored item except the one to keep, then notify the wrapper's delegate
            case 2: {
                StorefrontHolder holder = (StorefrontHolder) target;
                PurchaseSession session = (PurchaseSession) argument;
                StorefrontItem keepItem = (StorefrontItem) extra;
                StorefrontData data = holder.storefront;
                // getClass() here only forces a NullPointerException if the holder has no
                // storefront, before any work is done.
                data.getClass();
                Iterable ids = ResultMapper.keys(data);
                ArrayList items = new ArrayList();
                Iterator it = ids.iterator();
                while (it.hasNext()) {
                    String id = (String) it.next();
                    // Ids whose item cannot be found are skipped, so the later passes only see
                    // items that resolved.
                    StorefrontItem found = data.findItem(id);
                    if (found != null) {
                        items.add(found);
                    }
                }
                // All items to remove are chosen before the first removal, so the removal loop
                // works from a list that no longer changes.
                ArrayList toRemove = new ArrayList();
                Iterator it2 = items.iterator();
                while (it2.hasNext()) {
                    Object item = it2.next();
                    // With a null keepItem, keepId is null and si.id.equals(null) is false for
                    // every item, so every resolved item is removed. For example, with items a and
                    // b and keepItem a, only b is removed.
                    String keepId = (keepItem != null) ? keepItem.id : null;
                    StorefrontItem si = (StorefrontItem) item;
                    if (!si.id.equals(keepId)) {
                        toRemove.add(item);
                    }
                }
                // Removal goes to the session's ItemStore, not to the storefront data the ids were
                // read from.
                ItemStore store = session.store;
                Iterator it3 = toRemove.iterator();
                while (it3.hasNext()) {
                    store.remove((StorefrontItem) it3.next());
                }
                PurchasesCallbackWrapper wrapper = session.wrapper;
                // Null check on the wrapper before its delegate is cast to PendingAction and run,
                // which happens only after all removals are done.
                wrapper.getClass();
                ((PendingAction) wrapper.delegate).perform();
                return;
            }

            // Handle the intent on the messaging service, then complete the task
            case 3: {
                FirebaseMessagingService service = (FirebaseMessagingService) target;
                Intent intent = (Intent) argument;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) extra;
                // The finally block completes the task even when the service call throws, so
                // listeners on the task are not left waiting; the exception still leaves run().
                try {
                    service.b(intent);
                } finally {
                    // TaskCompletionSource.setResult throws IllegalStateException if the task was
                    // already completed, so each instance of this job must own its source.
                    taskCompletionSource.setResult(null);
                }
                return;
            }

            // Copy the group's offers into the holder and build its pending state if missing
            case 4: {
                SessionHolder session = (SessionHolder) target;
                ProductGroup group = (ProductGroup) argument;
                PendingPurchase pending = (PendingPurchase) extra;
                BridgeContext context = session.context;
                OfferList offers = group.getOffers();
                j_2 holder = context.holder;
                RequestGraph graph = context.graph;
                // Both getClass() calls are null checks that fail before any field of the holder
                // is changed.
                graph.getClass();
                holder.getClass();
                // The holder gets an immutable copy of the offers, so later changes to the group's
                // list do not reach it.
                holder.b = ImmutableItems.copyOf(offers);
                // With no offers, the first-offer field and the pending purchase are left as they
                // were; they are only set together when at least one offer exists.
                if (!offers.isEmpty()) {
                    holder.e = (PendingPurchase) offers.get(0);
                    pending.getClass();
                    holder.f = pending;
                }
                // The pending state is built only when the holder has none yet, so an existing one
                // is kept even though the offers were just replaced.
                if ((PendingPurchase) holder.d_3 == null) {
                    holder.d_3 = j_2.l(graph, (ImmutableItems) holder.b, (PendingPurchase) holder.e, (TimeSource) holder.a);
                }
                // The graph passed in must also be a ProductCatalog; its items are handed to the
                // holder last, after the fields above are set.
                holder.t(((ProductCatalog) graph).items());
                return;
            }

            // Flush and release the audio track, post the release callback and shut down the shared executor when unused
            case 5: {
                AudioTrack track = (AudioTrack) target;
                Handler callbackHandler = (Handler) argument;
                ReleaseCallback releaseCallback = (ReleaseCallback) extra;
                // flush() and release() run in the try so that the finally block still posts the
                // callback and drops the pool count if either throws.
                try {
                    track.flush();
                    track.release();
                } finally {
                    // Posting is skipped when the handler's looper thread has died, since a
                    // message sent to a dead looper would never be delivered.
                    if (callbackHandler.getLooper().getThread().isAlive()) {
                        callbackHandler.post(new PostedCallback(releaseCallback, 24));
                    }
                    // The count and the shared executor change under one lock, so two releases
                    // finishing together cannot both shut it down or both miss reaching zero.
                    synchronized (ThreadPoolHolder.lock) {
                        ThreadPoolHolder.refCount--;
                        // Only the release that brings the count to zero shuts the pool down; for
                        // example, with three tracks open the count goes 3, 2, 1, 0 and only the
                        // third release stops the executor and clears the field.
                        if (ThreadPoolHolder.refCount == 0) {
                            ExecutorService executor = ThreadPoolHolder.executor;
                            executor.getClass();
                            executor.shutdown();
                            ThreadPoolHolder.executor = null;
                        }
                    }
                }
                return;
            }

            // Run the loader; the first completion reports FALSE to the callbacks, any later one is logged
            case 6: {
                // The local shadows the field of the same name; from here on in this case, target
                // means the loader.
                ProductDetailsLoader target = (ProductDetailsLoader) this.target;
                // The flag is shared between the jobs that use it: getAndSet(true) returns its
                // earlier value atomically, so only the first caller to reach it sees false.
                AtomicBoolean errorFlag = (AtomicBoolean) argument;
                PurchaseCallbacks callbacks = (PurchaseCallbacks) extra;
                // The labeled block separates three outcomes: normal return from load() falls to
                // the success check, an IllegalArgumentException breaks out to the code after the
                // block, and any other Throwable is reported and rethrown.
                loadFailed: {
                    try {
                        try {
                            // Only IllegalArgumentException is handled by the inner catch; any
                            // other throwable goes straight to the outer catch.
                            target.load();
                        } catch (IllegalArgumentException originalEx) {
                            ErrorCode code = ErrorCode.GOOGLE_ERROR;
                            // The supplier builds the message lazily, so the text is only produced
                            // in a branch that actually logs.
                            ErrorMessageSupplier supplier = new ErrorMessageSupplier(code, originalEx, 1);
                            // The code is fixed to GOOGLE_ERROR, so the table lookup always picks
                            // the same single branch. An ordinal the table maps to a number
                            // outside 1 to 14 logs nothing.
                            switch (ErrorCodeSwitchMap.ERROR_CODE_ORDINALS[code.ordinal()]) {
                                case 1: {
                                    LogLevel level = LogLevel.DEBUG;
                                    Logger2 l2 = Diagnostics.logger;
                                    // DEBUG, INFO and WARN branches log only when the configured
                                    // minimum level's ordinal is at or below this level's; error
                                    // branches below log with no such check.
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.debug("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 2: {
                                    // Error branches call error() without an exception, so the
                                    // stack trace of the caught exception is not logged, only the
                                    // supplier's text.
                                    Diagnostics.logger.error((String) supplier.invoke(), null);
                                    break;
                                }
                                case 3: {
                                    LogLevel level = LogLevel.WARN;
                                    Logger2 l2 = Diagnostics.logger;
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.warn("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 4: {
                                    LogLevel level = LogLevel.INFO;
                                    Logger2 l2 = Diagnostics.logger;
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.info("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 5: {
                                    LogLevel level = LogLevel.DEBUG;
                                    Logger2 l2 = Diagnostics.logger;
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.debug("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 6: {
                                    Diagnostics.logger.error((String) supplier.invoke(), null);
                                    break;
                                }
                                case 7: {
                                    LogLevel level = LogLevel.INFO;
                                    Logger2 l2 = Diagnostics.logger;
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.info("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 8:
                                case 9: {
                                    LogLevel level = LogLevel.DEBUG;
                                    Logger2 l2 = Diagnostics.logger;
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.debug("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 10:
                                case 11: {
                                    LogLevel level = LogLevel.WARN;
                                    Logger2 l2 = Diagnostics.logger;
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.warn("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 12: {
                                    Diagnostics.logger.error((String) supplier.invoke(), null);
                                    break;
                                }
                                case 13: {
                                    LogLevel level = LogLevel.WARN;
                                    Logger2 l2 = Diagnostics.logger;
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.warn("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 14: {
                                    Diagnostics.logger.error((String) supplier.invoke(), null);
                                    break;
                                }
                            }
                            // Skips the success check and continues after the labeled block, where
                            // the flag decides between reporting FALSE and logging.
                            break loadFailed;
                        }
                    } catch (Throwable failure) {
                        // If the flag was already set, the failure is only logged and the
                        // callbacks are not called again.
                        if (errorFlag.getAndSet(true)) {
                            ErrorCode code = ErrorCode.GOOGLE_ERROR;
                            // Differs from the success and IllegalArgumentException paths only in
                            // the number passed to the supplier.
                            MessageSupplier supplier = new MessageSupplier(code, 28);
                            switch (ErrorCodeSwitchMap.ERROR_CODE_ORDINALS[code.ordinal()]) {
                                case 1: {
                                    LogLevel level = LogLevel.DEBUG;
                                    Logger2 l2 = Diagnostics.logger;
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.debug("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 2: {
                                    Diagnostics.logger.error((String) supplier.invoke(), null);
                                    break;
                                }
                                case 3: {
                                    LogLevel level = LogLevel.WARN;
                                    Logger2 l2 = Diagnostics.logger;
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.warn("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 4: {
                                    LogLevel level = LogLevel.INFO;
                                    Logger2 l2 = Diagnostics.logger;
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.info("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 5: {
                                    LogLevel level = LogLevel.DEBUG;
                                    Logger2 l2 = Diagnostics.logger;
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.debug("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 6: {
                                    Diagnostics.logger.error((String) supplier.invoke(), null);
                                    break;
                                }
                                case 7: {
                                    LogLevel level = LogLevel.INFO;
                                    Logger2 l2 = Diagnostics.logger;
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.info("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 8:
                                case 9: {
                                    LogLevel level = LogLevel.DEBUG;
                                    Logger2 l2 = Diagnostics.logger;
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.debug("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 10:
                                case 11: {
                                    LogLevel level = LogLevel.WARN;
                                    Logger2 l2 = Diagnostics.logger;
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.warn("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 12: {
                                    Diagnostics.logger.error((String) supplier.invoke(), null);
                                    break;
                                }
                                case 13: {
                                    LogLevel level = LogLevel.WARN;
                                    Logger2 l2 = Diagnostics.logger;
                                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                                        l2.warn("[Purchases] - " + level.name(), (String) supplier.invoke());
                                    }
                                    break;
                                }
                                case 14: {
                                    Diagnostics.logger.error((String) supplier.invoke(), null);
                                    break;
                                }
                            }
                        } else {
                            // The first caller to reach the flag reports FALSE before the
                            // throwable is passed on.
                            callbacks.complete(Boolean.FALSE);
                        }
                        // The failure leaves run() after reporting or logging, so the thread or
                        // executor running this job still sees it.
                        throw failure;
                    }
                    // Reached only when load() returned normally; a flag that was already set
                    // means another caller got there first, so this one only logs.
                    if (errorFlag.getAndSet(true)) {
                        ErrorCode code = ErrorCode.GOOGLE_ERROR;
                        MessageSupplier supplier2 = new MessageSupplier(code, 26);
                        // Every branch returns directly, and the default returns too, so a set
                        // flag never reaches the FALSE report at the end of this block.
                        switch (ErrorCodeSwitchMap.ERROR_CODE_ORDINALS[code.ordinal()]) {
                            case 1: {
                                LogLevel level = LogLevel.DEBUG;
                                Logger2 l2 = Diagnostics.logger;
                                if (LogConfig.minLevel.compareTo(level) <= 0) {
                                    l2.debug("[Purchases] - " + level.name(), (String) supplier2.invoke());
                                }
                                return;
                            }
                            case 2: {
                                Diagnostics.logger.error((String) supplier2.invoke(), null);
                                return;
                            }
                            case 3: {
                                LogLevel level = LogLevel.WARN;
                                Logger2 l2 = Diagnostics.logger;
                                if (LogConfig.minLevel.compareTo(level) <= 0) {
                                    l2.warn("[Purchases] - " + level.name(), (String) supplier2.invoke());
                                }
                                return;
                            }
                            case 4: {
                                LogLevel level = LogLevel.INFO;
                                Logger2 l2 = Diagnostics.logger;
                                if (LogConfig.minLevel.compareTo(level) <= 0) {
                                    l2.info("[Purchases] - " + level.name(), (String) supplier2.invoke());
                                }
                                return;
                            }
                            case 5: {
                                LogLevel level = LogLevel.DEBUG;
                                Logger2 l2 = Diagnostics.logger;
                                if (LogConfig.minLevel.compareTo(level) <= 0) {
                                    l2.debug("[Purchases] - " + level.name(), (String) supplier2.invoke());
                                }
                                return;
                            }
                            case 6: {
                                Diagnostics.logger.error((String) supplier2.invoke(), null);
                                return;
                            }
                            case 7: {
                                LogLevel level = LogLevel.INFO;
                                Logger2 l2 = Diagnostics.logger;
                                if (LogConfig.minLevel.compareTo(level) <= 0) {
                                    l2.info("[Purchases] - " + level.name(), (String) supplier2.invoke());
                                }
                                return;
                            }
                            case 8:
                            case 9: {
                                LogLevel level = LogLevel.DEBUG;
                                Logger2 l2 = Diagnostics.logger;
                                if (LogConfig.minLevel.compareTo(level) <= 0) {
                                    l2.debug("[Purchases] - " + level.name(), (String) supplier2.invoke());
                                }
                                return;
                            }
                            case 10:
                            case 11: {
                                LogLevel level = LogLevel.WARN;
                                Logger2 l2 = Diagnostics.logger;
                                if (LogConfig.minLevel.compareTo(level) <= 0) {
                                    l2.warn("[Purchases] - " + level.name(), (String) supplier2.invoke());
                                }
                                return;
                            }
                            case 12: {
                                Diagnostics.logger.error((String) supplier2.invoke(), null);
                                return;
                            }
                            case 13: {
                                LogLevel level = LogLevel.WARN;
                                Logger2 l2 = Diagnostics.logger;
                                if (LogConfig.minLevel.compareTo(level) <= 0) {
                                    l2.warn("[Purchases] - " + level.name(), (String) supplier2.invoke());
                                }
                                return;
                            }
                            case 14: {
                                Diagnostics.logger.error((String) supplier2.invoke(), null);
                                return;
                            }
                            default:
                                return;
                        }
                    }
                    // The success path also reports Boolean.FALSE, the same value the two failure
                    // paths report.
                    callbacks.complete(Boolean.FALSE);
                    return;
                }
                // Reached only from the break after an IllegalArgumentException; as in the other
                // paths, only the first caller to reach the flag completes the callbacks.
                if (!errorFlag.getAndSet(true)) {
                    callbacks.complete(Boolean.FALSE);
                    return;
                }
                ErrorCode code = ErrorCode.GOOGLE_ERROR;
                // Unlike the success-path switch, these branches break instead of returning, so
                // control reaches the final return after the switch.
                MessageSupplier supplier3 = new MessageSupplier(code, 27);
                switch (ErrorCodeSwitchMap.ERROR_CODE_ORDINALS[code.ordinal()]) {
                    case 1: {
                        LogLevel level = LogLevel.DEBUG;
                        Logger2 l2 = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            l2.debug("[Purchases] - " + level.name(), (String) supplier3.invoke());
                        }
                        break;
                    }
                    case 2: {
                        Diagnostics.logger.error((String) supplier3.invoke(), null);
                        break;
                    }
                    case 3: {
                        LogLevel level = LogLevel.WARN;
                        Logger2 l2 = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            l2.warn("[Purchases] - " + level.name(), (String) supplier3.invoke());
                        }
                        break;
                    }
                    case 4: {
                        LogLevel level = LogLevel.INFO;
                        Logger2 l2 = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            l2.info("[Purchases] - " + level.name(), (String) supplier3.invoke());
                        }
                        break;
                    }
                    case 5: {
                        LogLevel level = LogLevel.DEBUG;
                        Logger2 l2 = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            l2.debug("[Purchases] - " + level.name(), (String) supplier3.invoke());
                        }
                        break;
                    }
                    case 6: {
                        Diagnostics.logger.error((String) supplier3.invoke(), null);
                        break;
                    }
                    case 7: {
                        LogLevel level = LogLevel.INFO;
                        Logger2 l2 = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            l2.info("[Purchases] - " + level.name(), (String) supplier3.invoke());
                        }
                        break;
                    }
                    case 8:
                    case 9: {
                        LogLevel level = LogLevel.DEBUG;
                        Logger2 l2 = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            l2.debug("[Purchases] - " + level.name(), (String) supplier3.invoke());
                        }
                        break;
                    }
                    case 10:
                    case 11: {
                        LogLevel level = LogLevel.WARN;
                        Logger2 l2 = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            l2.warn("[Purchases] - " + level.name(), (String) supplier3.invoke());
                        }
                        break;
                    }
                    case 12: {
                        Diagnostics.logger.error((String) supplier3.invoke(), null);
                        break;
                    }
                    case 13: {
                        LogLevel level = LogLevel.WARN;
                        Logger2 l2 = Diagnostics.logger;
                        if (LogConfig.minLevel.compareTo(level) <= 0) {
                            l2.warn("[Purchases] - " + level.name(), (String) supplier3.invoke());
                        }
                        break;
                    }
                    case 14: {
                        Diagnostics.logger.error((String) supplier3.invoke(), null);
                        break;
                    }
                }
                return;
            }

            // Forward the event to the channel's listener, if any
            case 7: {
                EventChannel channel = (EventChannel) target;
                String channelName = (String) argument;
                Object payload = extra;
                // The listener is read once; with none set, the event is dropped without any
                // error.
                PurchaseListener listener = channel.listener;
                if (listener != null) {
                    // The third argument is always null here; only the channel name and the
                    // payload are passed on.
                    listener.onEvent(channelName, payload, null);
                }
                return;
            }

            // Handle the push message in the foreground or pass it to the background service, then finish the broadcast
            case 8: {
                PushMessage message = (PushMessage) target;
                Context msgContext = (Context) argument;
                BroadcastReceiver.PendingResult wakeLock = (BroadcastReceiver.PendingResult) extra;
                // Only read here; the map is not used by any other step of this case.
                HashMap map = FlutterFirebaseMessagingReceiver.a;
                try {
                    // Messages with a notification are handed to the shared MessageDispatcher
                    // first, and then go on to the routing below either way.
                    if (message.getNotification() != null) {
                        MessageDispatcher.get().handle(message);
                    }

                    if (AppState.isForeground(msgContext)) {
                        // The foreground handler is created lazily on first use and kept in a
                        // static field; this check has no lock.
                        if (ForegroundHandler.instance == null) {
                            ForegroundHandler.instance = new ForegroundHandler();
                        }
                        ForegroundHandler.instance.handle(message);
                    } else {
                        // In the background, the message goes to the background service as an
                        // intent instead of being handled here.
                        Intent intent = new Intent(msgContext, FlutterFirebaseMessagingBackgroundService.class);
                        Parcel parcel = Parcel.obtain();
                        // The whole message is flattened into the parcel and sent as a raw byte
                        // array extra under "notification".
                        message.writeToParcel(parcel, 0);
                        intent.putExtra("notification", parcel.marshall());

                        BaseBundle data = message.data;
                        // The original priority wins when present; the plain priority key is only
                        // a fallback when it is missing.
                        String priority = data.getString("google.original_priority");
                        if (priority == null) {
                            priority = data.getString("google.priority");
                        }
                        boolean isHigh;
                        // Only the exact string "high" counts as high priority. For example,
                        // original priority missing and priority "high" gives true, while
                        // "normal", null or any other text gives false.
                        if ("high".equals(priority)) {
                            isHigh = true;
                        } else {
                            "normal".equals(priority);
                            isHigh = false;
                        }
                        FlutterFirebaseMessagingBackgroundService.d(msgContext, intent, isHigh);
                    }
                } finally {
                    // finish() runs even if routing throws, so the broadcast that was held open
                    // for this async work is always released.
                    wakeLock.finish();
                }
                return;
            }

            // Set the session owner, record the request's event and flush the tracker
            case 9: {
                ShareState state = (ShareState) target;
                String owner = (String) argument;
                EventRequest request = (EventRequest) extra;
                // The session is cast from whatever the state's holder stores; a holder with a
                // different session type fails with ClassCastException here.
                ShareSession session = (ShareSession) state.sessionHolder.session;
                SessionTracker tracker = session.tracker;
                // The owner is set before the event is stored, so the flush below already sees the
                // new owner.
                session.owner = owner;
                EventRecord event = request.record();
                // A request with no record changes only the owner; nothing is stored and dirty is
                // left as it was.
                if (event != null) {
                    EventIndex index = tracker.index;
                    int eventId = request.id();
                    // The record is stored under the request's id, and dirty is set so the tracker
                    // knows it has something new.
                    index.records.entries.put(eventId, event);
                    tracker.dirty = true;
                }
                // Runs whether or not an event was recorded, so the owner change alone still leads
                // to a flush.
                tracker.flush();
                return;
            }

            // Write the bytes to the stream, ignoring failures
            default: {
                // Every kind other than 0 to 9 lands here, so an unknown kind is run as a byte
                // write and the casts below must then succeed.
                ByteWriter writer = (ByteWriter) target;
                byte[] bytes = (byte[]) argument;
                // Null check on the writer before its stream is used; a null writer throws here,
                // outside the try.
                writer.getClass();
                try {
                    // Write errors are caught and dropped, so a failed write looks the same to the
                    // caller as a successful one.
                    writer.stream.write(bytes);
                } catch (Exception e) {
                }
                return;
            }
        }
    }
}
