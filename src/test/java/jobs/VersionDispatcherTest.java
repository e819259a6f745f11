package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import account.AccountClient;
import account.AccountRequest;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import app.store.CacheStore;
import app.store.StorefrontResult;
import app.version.Dispatcher;
import app.version.LibraryVersion;
import app.version.VersionSummary;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.common.api.internal.j_2;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.internal.firebase_auth_api.g5_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import connection.ConnectionClient;
import connection.ConnectionState;
import credentials.CredentialClient;
import crypto.EngineWrapper;
import drm.SessionFailure;
import engine.CacheSource;
import engine.MessageExecutor;
import futures.PendingFuture;
import holders.Holder;
import identity.IdentityApi;
import identity.IdentityClient;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.o_2;
import io.flutter.plugin.platform.r_2;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.crypto.Cipher;
import listeners.PurchaseListener;
import messaging.CallHandler;
import messaging.ChannelCall;
import messaging.ChannelConfig;
import messaging.MessageCodecs;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import plugins.ViewsChannel;
import products.ProductEntry;
import requests.RequestOptions;
import result.LaunchOutcome;
import sources.LoadingSource;
import storage.StorageResult;
import views.CallResult;

@RunWith(RobolectricTestRunner.class)
public class VersionDispatcherTest {
    // Plays a remote service: checks the token, calls back with the code and the request's first string (fails on "").
    static final class Service extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface(code == 1
                    ? "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService"
                    : code == 2 ? "account.AccountService" : "identity.IdentityService");
            IBinder callback = data.readStrongBinder();
            if (code != 2) {
                data.readInt();
            }
            String first = data.readString();
            Parcel back = Parcel.obtain();
            back.writeInt(first.isEmpty() ? 8 : 0);
            Bundle bundle = new Bundle();
            bundle.putString("got", code + ":" + first);
            back.writeBundle(bundle);
            callback.transact(1, back, null, 0);
            reply.writeNoException();
            return true;
        }
    }

    // The answer to a call: the value, "code:message" for an error, or "none" when not implemented.
    private static Object call(Dispatcher d, String method, Object args) {
        Object[] got = {"unanswered"};
        d.onMethodCall(new ChannelCall(method, args), new CallResult() {
            public void success(Object result) {
                got[0] = result;
            }

            public void error(String code, String message, Object details) {
                got[0] = code + ":" + message.split("\n")[0];
            }

            public void notImplemented() {
                got[0] = "none";
            }
        });
        return got[0];
    }

    private static Object ask(CacheSource m, String channel, MessageCodecs codec, Object message) {
        Object[] got = {"unanswered"};
        m.send(channel, codec.encode(message), reply -> got[0] = reply == null ? null : codec.decode(reply));
        return got[0];
    }

    @Test
    public void f1_onMethodCall() {
        ViewsChannel channel = new ViewsChannel();
        Dispatcher d = new Dispatcher(channel, 9);
        assertEquals("unanswered", call(d, "create", null));
        o_2 controller = new o_2(new r_2());
        controller.b.e = new FlutterJNI();
        channel.controller = controller;
        Map<String, Object> create = Map.of("id", 7, "viewType", "web", "direction", 0, "params", new byte[] {1});
        assertEquals(null, call(d, "create", create));
        assertEquals("error:java.lang.IllegalStateException: Platform view already created, id: 7",
                call(d, "create", create));
        assertEquals(true, call(d, "isSurfaceControlEnabled", null));
        assertEquals(null, call(d, "setDirection", Map.of("id", 7, "direction", 1)));
        assertEquals(1, controller.views.get(7).direction);
        List<Object> touch = Arrays.asList(7, 10L, 20L, 0, 1, List.of(), List.of(), 0, 0, 1.5, 2.0, 0, 0, 0, 0, 99);
        assertEquals(null, call(d, "touch", touch));
        assertEquals("error:java.lang.IllegalStateException: Unknown platform view id: 8", call(d, "clearFocus", 8));
        assertEquals(null, call(d, "dispose", Map.of("id", 7)));
        assertTrue(controller.views.isEmpty());
        assertEquals("none", call(d, "resize", null));
    }

    @Test
    public void f2_channelConstructors() {
        CacheSource m = new CacheSource();
        MessageExecutor executor = new MessageExecutor(m);
        Dispatcher scribe = new Dispatcher(executor, 17);
        Dispatcher spell = new Dispatcher(executor, 18);
        new Dispatcher(executor, 20);
        CallHandler echo = (c, r) -> r.success(c.method + ":" + c.arguments);
        scribe.target = echo;
        spell.target = echo;
        assertEquals("[\"Scribe.start:3\"]",
                ask(m, "flutter/scribe", MessageCodecs.JSON, List.of("Scribe.start", 3)).toString());
        assertEquals(List.of("SpellCheck.check:[en, txt]"), ask(m, "flutter/spellcheck", MessageCodecs.STANDARD,
                List.of("SpellCheck.check", List.of("en", "txt"))));
        assertNull(ask(m, "flutter/mousecursor", MessageCodecs.STANDARD, Arrays.asList("activateSystemCursor", null)));
        assertTrue(new Dispatcher(executor).target instanceof PurchaseListener);
    }

    @Test
    public void f4_messenger() throws Exception {
        Dispatcher d = new Dispatcher(new CacheSource(), 0);
        CompletableFuture<String> seen = new CompletableFuture<>();
        d.send("queued", (msg, reply) -> reply.reply(ByteBuffer.wrap((Thread.currentThread().getName()
                + new String(msg.array())).getBytes())), d.open(new ChannelConfig(true)));
        d.send("queued", ByteBuffer.wrap("hi".getBytes()), reply -> seen.complete(new String(reply.array())));
        String got = seen.get(5, TimeUnit.SECONDS);
        assertTrue(got, got.endsWith("hi") && !got.equals(Thread.currentThread().getName() + "hi"));
        List<String> direct = new ArrayList<>();
        d.send("direct", (msg, reply) -> direct.add(new String(msg.array())));
        d.send("direct", ByteBuffer.wrap("x".getBytes()));
        d.send("none", ByteBuffer.wrap("y".getBytes()), reply -> direct.add("reply " + reply));
        assertEquals(List.of("x", "reply null"), direct);
    }

    @Test
    public void g6_flushCreateDrm() throws Exception {
        LoadingSource source = new LoadingSource();
        Dispatcher d = new Dispatcher(source, 0);
        d.flush();
        source.fatalError = new IOException("fatal");
        source.loader.error = new IOException("load");
        assertEquals("load", assertThrows(IOException.class, d::flush).getMessage());
        source.loader.error = null;
        assertEquals("fatal", assertThrows(IOException.class, d::flush).getMessage());
        Cipher cipher = (Cipher) new Dispatcher(new EngineWrapper("AES/GCM/NoPadding"), 0).create();
        assertEquals("AES/GCM/NoPadding", cipher.getAlgorithm());
        assertEquals(new UUID(0, 0), d.getDrmUuid());
        SessionFailure failure = new SessionFailure(new IOException("drm"));
        assertEquals(failure, new Dispatcher(failure, 0).getDelegate());
    }

    @Test
    public void h3_accept() {
        Service service = new Service();
        var t1 = new TaskCompletionSource<Object>();
        new Dispatcher(new GetCredentialRequest("password", new Bundle()), 5).accept(new CredentialClient(service), t1);
        var t2 = new TaskCompletionSource<Object>();
        new Dispatcher(new AccountRequest("me@example.org"), 7).accept(new AccountClient(service), t2);
        var t3 = new TaskCompletionSource<Object>();
        new Dispatcher(new IdentityApi(), new RequestOptions("", List.of("email")))
                .accept(new IdentityClient(service), t3);
        assertEquals("1:password", ((Bundle) t1.getTask().getResult()).getString("got"));
        assertEquals("2:me@example.org", ((Bundle) t2.getTask().getResult()).getString("got"));
        assertEquals("Service failed with status 8", t3.getTask().getException().getMessage());
    }

    @Test
    public void h4_onActivityResult() {
        ProxyBillingActivityV2 activity = Robolectric.buildActivity(ProxyBillingActivityV2.class).create().get();
        List<Object> got = new ArrayList<>();
        activity.B = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                got.addAll(Arrays.asList(code, data.getInt("INTERNAL_LOG_ERROR_REASON"),
                        data.getString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS")));
            }
        };
        Dispatcher d = new Dispatcher(activity, 0);
        d.onActivityResult(new LaunchOutcome(0, new Intent().putExtra("RESPONSE_CODE", 7)));
        d.onActivityResult(new LaunchOutcome(-1, new Intent().putExtra("RESPONSE_CODE", 0)));
        assertEquals(Arrays.asList(7, 134, "Launch external link flow finished with error resultCode: 0", 0, 0, null),
                got);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void h5_onResultCompleteRegister() {
        ConnectionClient client = new ConnectionClient();
        Holder holder = new Holder();
        holder.value = new j_2();
        client.listeners.put((j_2) holder.value, "listener");
        g5_2 pending = new g5_2(true, holder, client);
        new Dispatcher(new ConnectionState(pending), 0).onResult(new StorageResult());
        assertFalse(pending.a);
        assertTrue(client.listeners.isEmpty());

        PendingFuture future = new PendingFuture();
        Dispatcher d = new Dispatcher(future, 0);
        d.completeExceptionally(new IOException("first"));
        d.completeExceptionally(new IOException("second"));
        assertEquals("first", assertThrows(ExecutionException.class, future::get).getCause().getMessage());

        CacheStore store = new CacheStore();
        StorefrontResult result = new StorefrontResult("r");
        new Dispatcher(store, 0).register(result);
        assertEquals(List.of(result), store.registry);
        assertThrows(NullPointerException.class, () -> d.attach(null));
    }

    @Test
    public void b7_describe() {
        Dispatcher registry = new Dispatcher(0);
        VersionSummary summary = new VersionSummary(
                new LinkedHashSet<>(List.of(new LibraryVersion("a", "1.0"), new LibraryVersion("b", "2"))), registry);
        assertEquals("a/1.0 b/2", summary.describe());
        ((HashSet<LibraryVersion>) registry.target).add(new LibraryVersion("c", "3"));
        assertEquals("a/1.0 b/2 c/3", summary.describe());
        assertEquals("Null version",
                assertThrows(NullPointerException.class, () -> new LibraryVersion("x", null)).getMessage());
    }

    @Test
    public void d10_products() throws Exception {
        Dispatcher d = new Dispatcher(new JSONArray("[{\"productId\":\"p1\"}, 3, {\"productId\":\"p2\"}]"));
        assertEquals(List.of("p1", "p2"),
                ((List<?>) d.target).stream().map(e -> ((ProductEntry) e).productId).toList());
        assertTrue(((List<?>) new Dispatcher((JSONArray) null).target).isEmpty());
    }
}
