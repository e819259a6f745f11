/*
 * Packs many small callback and adapter roles into one class: the final type code picks the role,
 * and target holds the one object that role works on. Constructors either build an empty container
 * for the code, wrap an object the caller supplies, turn a JSON product list into entries, or
 * register a Flutter channel handler that points back at this instance. Each interface method then
 * casts target to the type its role expects, so calling a method meant for another role fails with
 * a ClassCastException. Only accept switches on type; the other methods assume they were reached
 * through the matching role.
 */
package app.version;

import account.AccountCallback;
import account.AccountClient;
import account.AccountOptions;
import account.AccountParcels;
import account.AccountRequest;
import account.AccountService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.util.Log;

import app.store.CacheStore;
import app.store.StorefrontResponse;
import app.store.StorefrontResult;

import billing.PurchaseErrorHandler;

import cache.BoundedMap;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.common.api.internal.j_2;
import com.google.android.gms.common.api.internal.k_2;
import com.google.android.gms.common.api.internal.l_2;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.internal.firebase_auth_api.g5_2;
import com.google.android.gms.internal.play_billing.w_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import common.SessionEvents;

import concurrent.FailureValue;
import concurrent.FutureBase;

import connection.ConnectionClient;
import connection.ConnectionState;

import consumers.ResultConsumer;

import credentials.CredentialClient;
import credentials.CredentialService;
import credentials.CredentialServiceProxy;
import credentials.ShareState;

import crypto.EngineFactory;
import crypto.EngineWrapper;

import drm.CryptoSettings;
import drm.SessionFailure;

import engine.CacheSource;
import engine.MessageExecutor;

import futures.PendingFuture;

import handlers.ChannelHandler;

import holders.Holder;

import identity.IdentityApi;
import identity.IdentityCallback;
import identity.IdentityClient;
import identity.IdentityParcels;
import identity.IdentityService;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.PlatformViewsController;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.NoSuchPaddingException;

import listeners.PurchaseListener;

import loading.ErrorThrower;

import media.MediaConstants;

import messaging.CallHandler;
import messaging.ChannelCall;
import messaging.ChannelConfig;
import messaging.IncomingHandler;
import messaging.MessageCodecs;
import messaging.MessageTransport;
import messaging.MethodCodecs;
import messaging.ReplyCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import parcels.ParcelWriter;

import plugins.ViewsChannel;

import products.ProductEntry;

import requests.RequestOptions;

import result.LaunchOutcome;
import result.OutcomeCallback;

import sources.LoadingSource;

import storage.SecureStorage;

import views.CallResult;
import views.ViewCreation;
import views.ViewTouch;

public final class Dispatcher implements PurchaseErrorHandler, l_2, MessageTransport, EngineFactory, ErrorThrower,
        CallHandler, OutcomeCallback, k_2, ResultConsumer {
    /**
     * Shared static slot, not assigned in this class; volatile makes a write on one thread visible
     * to readers on others.
     */
    public static volatile Dispatcher instance;
    // Selects which of the behaviours below this instance provides.
    public final int type;
    /**
     * The role's state or delegate. The methods below cast it without checking first, so its
     * runtime type must match the role chosen by type.
     */
    public Object target;

    /**
     * Builds the empty container each code needs. Code 10 leaves target null, and any code not
     * listed gets a HashSet, which is what VersionSummary later locks and copies as its registry.
     */
    public Dispatcher(int emptyType) {
        type = emptyType;
        switch (emptyType) {
            case 2:
                target = new SecureStorage(9);
                return;
            case 4:
                target = new CopyOnWriteArrayList<>();
                return;
            case 10:
                return;
            case 12:
                // Access-ordered map (third argument true): each get moves its entry to the end,
                // so iteration runs from least to most recently used. A capacity of 0 is allowed
                // and grows on first insert.
                target = new LinkedHashMap(0, 0.75f, true);
                return;
            case 24:
                target = new AtomicInteger(0);
                return;
            case 25:
                target = new BoundedMap(5, 1.0f, false);
                return;
            case 28:
                target = new ConcurrentHashMap(16);
                return;
            default:
                target = new HashSet<>();
        }
    }

    /**
     * Wraps an object the caller already has; kind must match the cast that the chosen role's
     * methods make on target.
     */
    public Dispatcher(Object value, int kind) {
        type = kind;
        target = value;
    }

    /**
     * Type 19 keeps one ProductEntry per array element that is a JSON object. A null array gives
     * an empty list, and other elements are skipped because optJSONObject returns null for them.
     */
    public Dispatcher(JSONArray products) {
        type = 19;
        ArrayList entries = new ArrayList();
        if (products != null) {
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.optJSONObject(i);
                if (product != null) {
                    entries.add(new ProductEntry(product));
                }
            }
        }

        target = entries;
    }

    /**
     * Registers a handler on the executor and keeps no reference to the listener, so target stays
     * null. Codes 17 and 18 pick the scribe and spellcheck channels; any other code picks the
     * mouse cursor channel.
     */
    public Dispatcher(MessageExecutor executor, int x) {
        type = x;
        switch (x) {
            case 17: {
                ChannelHandler handler = new ChannelHandler(this, 22);
                new PurchaseListener(executor, "flutter/scribe", ChannelConfig.DEFAULT, null, 26).setHandler(handler);
                return;
            }
            case 18: {
                ChannelHandler handler = new ChannelHandler(this, 23);
                new PurchaseListener(executor, "flutter/spellcheck", MethodCodecs.STANDARD, null, 26)
                        .setHandler(handler);
                return;
            }
            default: {
                ChannelHandler handler = new ChannelHandler(this, 20);
                new PurchaseListener(executor, "flutter/mousecursor", MethodCodecs.STANDARD, null, 26)
                        .setHandler(handler);
            }
        }
    }

    /**
     * api is not stored. Only the request is kept, for the default branch of accept, which sends
     * it with transaction code 10.
     */
    public Dispatcher(IdentityApi api, RequestOptions request) {
        type = 8;
        target = request;
    }

    /**
     * Type 14 holds a listener on the key event channel, with messages encoded as JSON.
     */
    public Dispatcher(MessageTransport transport) {
        type = 14;
        target = new PurchaseListener(transport, "flutter/keyevent", MessageCodecs.JSON, null, 25);
    }

    /**
     * Sends target as a request to the remote service behind client, together with a callback
     * binder built around source. Types 5 and 7 each have their own request shape; every other
     * type treats target as RequestOptions.
     */
    @Override
    public void accept(Object client, Object source) {
        switch (type) {
            case 5: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) source;
                GetCredentialRequest getCredentialRequest = (GetCredentialRequest) target;
                ShareState shareState = new ShareState(1, taskCompletionSource);
                CredentialService service = (CredentialService) ((CredentialClient) client).i();
                com.google.android.gms.common.api.f_2 settings = new com.google.android.gms.common.api.f_2(-1, -1, 0,
                        true);
                com.google.android.gms.common.api.e_2 options = new com.google.android.gms.common.api.e_2(settings,
                        false);
                options.c = false;
                CredentialServiceProxy proxy = (CredentialServiceProxy) service;
                // Binder parcels are read by position, so the order is fixed: interface token,
                // callback binder, request, then options, sent as transaction 1.
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
                parcel.writeStrongBinder(shareState);
                ParcelWriter.writeParcelable(parcel, getCredentialRequest);
                ParcelWriter.writeParcelable(parcel, options);
                proxy.transact(parcel, 1);
                return;
            }
            case 7: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) source;
                AccountRequest accountRequest = (AccountRequest) target;
                AccountCallback callback = new AccountCallback(0, accountRequest, taskCompletionSource);
                AccountService service = (AccountService) ((AccountClient) client).i();
                com.google.android.gms.common.api.e_2 options = AccountOptions.defaults();
                String accountName = accountRequest.accountName;
                // Here the service supplies the parcel; the callback, the account name and the
                // default options follow in that order before transaction 2.
                Parcel parcel = service.i();
                parcel.writeStrongBinder(callback);
                parcel.writeString(accountName);
                AccountParcels.writeParcelable(parcel, options);
                service.j(parcel, 2);
                return;
            }
            default: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) source;
                IdentityCallback callback = new IdentityCallback(0, taskCompletionSource);
                IdentityService service = (IdentityService) ((IdentityClient) client).i();
                RequestOptions request = (RequestOptions) target;
                Parcel parcel = service.obtainParcel();
                parcel.writeStrongBinder(callback);
                IdentityParcels.writeParcelable(parcel, request);
                service.transact(parcel, 10);
                return;
            }
        }
    }

    /**
     * Only a null check: getClass throws NullPointerException on null and otherwise has no effect.
     */
    @Override
    public void attach(StorefrontResponse storefrontResponse) {
        storefrontResponse.getClass();
    };

    /**
     * compareAndSet against null lets only the first completion store a value, and only that
     * winner runs the completion step. A later call, or one after a normal result, changes
     * nothing.
     */
    public void completeExceptionally(Exception exc) {
        PendingFuture future = (PendingFuture) target;
        boolean updated = FutureBase.UPDATER.compareAndSet(future, null, new FailureValue(exc));
        if (updated) {
            FutureBase.complete(future);
        }
    };

    /**
     * Opens the queue on the CacheSource in target; the send and handler overloads below use the
     * same delegate.
     */
    @Override
    public SecureStorage open(ChannelConfig config) {
        return ((CacheSource) target).createQueue(config);
    };

    /**
     * Same as the three-argument send with a null reply callback.
     */
    @Override
    public void send(String channel, ByteBuffer message) {
        ((CacheSource) target).send(channel, message, null);
    };

    /**
     * Rejects null before adding, so no null reaches the registry.
     */
    @Override
    public void register(StorefrontResult storefrontResult) {
        storefrontResult.getClass();
        ((CacheStore) target).registry.add(storefrontResult);
    };

    /**
     * Surfaces a pending load failure: first anything the loader itself throws, then a fatal
     * IOException recorded on the source. Any throwable, checked or not, leaves unchanged through
     * rethrow.
     */
    @Override
    public void flush() {
        try {
            LoadingSource source = (LoadingSource) target;
            source.loader.maybeThrowError();
            IOException fatalError = source.fatalError;
            if (fatalError != null) {
                throw fatalError;
            }
        } catch (Throwable error) {
            // Writing it as throw lets the compiler see that the branch ends; rethrow itself never
            // returns.
            throw rethrow(error);
        }
    };

    /**
     * Updates the shared state and reads the held value while holding its lock, then dispatches
     * after the lock is released. Nothing is dispatched when no value is held, and the result
     * argument is never read.
     */
    @Override
    public void onResult(Object result) {
        g5_2 pending = ((ConnectionState) target).state;
        j_2 held;
        synchronized (pending) {
            pending.a = false;
            Holder holder = (Holder) pending.b;
            held = (j_2) holder.value;
        }

        if (held != null) {
            ((ConnectionClient) pending.c).dispatch(held, 2441);
        }
    };

    /**
     * Forwards an external link launch outcome to the billing activity's result receiver, then
     * finishes the activity in every case, even when the receiver is missing. A result code other
     * than RESULT_OK adds error details to the extras, creating a bundle when the intent carried
     * none.
     */
    @Override
    public void onActivityResult(Object result) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) target;
        LaunchOutcome outcome = (LaunchOutcome) result;

        Bundle bundle;
        Intent intent = outcome.data;

        int resultCode = outcome.resultCode;

        if (intent == null) {
            bundle = null;
        } else {
            bundle = intent.getExtras();
        }

        // Example: a cancelled launch (RESULT_CANCELED, 0) with no intent gets a new bundle
        // holding reason 134 and a message ending in result code 0.
        if (resultCode != Activity.RESULT_OK) {
            if (bundle == null) {
                bundle = new Bundle();
            }

            w_2.h("ProxyBillingActivityV2",
                    "Launch external link flow finished with resultCode: " + resultCode);
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134);
            bundle.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                    "Launch external link flow finished with error resultCode: " + resultCode);
        }

        // The code sent to the receiver is read from the intent, separately from resultCode; only
        // a nonzero value is logged below.
        int responseCode = w_2.e(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.B;

        if (resultReceiver != null) {
            resultReceiver.send(responseCode, bundle);
        } else {
            w_2.h("ProxyBillingActivityV2", "Launch external link flow result receiver is null");
        }

        if (responseCode != 0) {
            w_2.h("ProxyBillingActivityV2",
                    "Launch external link flow finished with billing responseCode: " + responseCode);
        }

        proxyBillingActivityV2.finish();
    };

    @Override
    public void send(String channel, IncomingHandler handler, SecureStorage queue) {
        ((CacheSource) target).setHandler(channel, handler, queue);
    };

    /**
     * Routes platform view calls from the channel to the controller; with no controller attached
     * the call gets no reply at all. Each handled method replies success, or an error carrying the
     * stack trace on IllegalStateException. Other exceptions, such as ClassCastException or
     * NullPointerException from malformed arguments, propagate. Unknown methods reply
     * notImplemented.
     */
    @Override
    public void onMethodCall(ChannelCall call, CallResult result) {
        ViewsChannel channel = (ViewsChannel) target;
        PlatformViewsController controller = (PlatformViewsController) channel.controller;
        if (controller == null) {
            return;
        }

        String method = (String) call.method;
        Object arguments = call.arguments;

        switch (method) {
            case "create":
                Map map = (Map) arguments;
                // params is optional. When present it must be a byte array, and ByteBuffer.wrap
                // uses that array without copying it.
                ByteBuffer params = map.containsKey("params")
                        ? ByteBuffer.wrap((byte[]) map.get("params"))
                        : null;

                try {
                    int id = (Integer) map.get("id");
                    String viewType = (String) map.get("viewType");

                    int direction = (Integer) map.get("direction");
                    // The four double arguments and the int after direction are fixed at zero;
                    // only id, view type, direction and params come from the call.
                    ViewCreation creation = new ViewCreation(id, viewType, 0.0d, 0.0d, 0.0d, 0.0d, direction, 0, params);

                    controller.create(creation);
                    result.success(null);
                    return;

                } catch (IllegalStateException e) {
                    result.error("error", Log.getStackTraceString(e), null);
                    return;
                }

            case "isSurfaceControlEnabled":
                // Replies false when the renderer has no FlutterJNI attached.
                FlutterJNI flutterJNI = controller.renderer.flutterJNI;
                boolean enabled = false;

                if (flutterJNI != null) {
                    enabled = flutterJNI.IsSurfaceControlEnabled();
                }

                result.success(enabled);
                return;

            case "dispose":
                int disposeId = (Integer) ((Map) arguments).get("id");

                try {
                    controller.dispose(disposeId);
                    result.success(null);
                    return;

                } catch (IllegalStateException e) {
                    result.error("error", Log.getStackTraceString(e), null);
                    return;
                }

            case "clearFocus":
                // Unlike the other methods, clearFocus takes the bare view id as its argument, not
                // a map.
                int focusId = (Integer) arguments;

                try {
                    controller.clearFocus(focusId);
                    result.success(null);
                    return;

                } catch (IllegalStateException e) {
                    result.error("error", Log.getStackTraceString(e), null);
                    return;
                }

            case "touch":
                // Touch arguments arrive as a positional list of 16 entries. Indexes 9 and 10 must
                // be Doubles, which are narrowed to float, and index 15 may be any Number, read as
                // a long. A shorter list throws IndexOutOfBoundsException before the try is
                // reached.
                List list = (List) arguments;

                ViewTouch touch = new ViewTouch((Integer) list.get(0), (Number) list.get(1), (Number) list.get(2),
                        (Integer) list.get(3), (Integer) list.get(4), list.get(5), list.get(6), (Integer) list.get(7),
                        (Integer) list.get(8),
                        (float) ((Double) list.get(9)).doubleValue(),
                        (float) ((Double) list.get(10)).doubleValue(),
                        (Integer) list.get(11),
                        (Integer) list.get(12),
                        (Integer) list.get(13),
                        (Integer) list.get(14), ((Number) list.get(15)).longValue());

                try {
                    controller.onTouch(touch);
                    result.success(null);
                    return;

                } catch (IllegalStateException e) {
                    result.error("error", Log.getStackTraceString(e), null);
                    return;
                }

            case "setDirection":
                Map directionArguments = (Map) arguments;
                int viewId = (Integer) directionArguments.get("id");
                int viewDirection = (Integer) directionArguments.get("direction");

                try {
                    controller.setDirection(viewId, viewDirection);
                    result.success(null);
                    return;

                } catch (IllegalStateException e) {
                    result.error("error", Log.getStackTraceString(e), null);
                    return;
                }

            default:
                result.notImplemented();
                break;
        }
    };

    public int getPriority() {
        return 1;
    };

    /**
     * Session events are ignored in this role.
     */
    public void onSurface(SessionEvents sessionEvents) {
    };

    public void onDetach(SessionEvents sessionEvents) {
    };

    public CryptoSettings findDelegate() {
        return null;
    };

    /**
     * target must hold a SessionFailure for this role.
     */
    public SessionFailure getDelegate() {
        return (SessionFailure) target;
    };

    @Override
    public void send(String str, IncomingHandler handler) {
        ((CacheSource) target).setHandler(str, handler, null);
    };

    @Override
    public void send(String str, ByteBuffer byteBuffer, ReplyCallback reply) {
        ((CacheSource) target).send(str, byteBuffer, reply);
    };

    /**
     * Asks the wrapped engine for an instance, passing a null argument.
     */
    @Override
    public Object create() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((EngineWrapper) target).getInstance(null);
    };

    /**
     * Returns the nil UUID regardless of type or target.
     */
    public java.util.UUID getDrmUuid() {
        return MediaConstants.UUID_NIL;
    };

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original throwable is
        // thrown unchanged.
        throw (T) thrown;
    }
}
