package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import account.AccountClient;
import account.AccountRequest;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import javax.crypto.Cipher;
import listeners.PurchaseListener;
import messaging.CallHandler;
import messaging.ChannelCall;
import messaging.ChannelConfig;
import messaging.MessageCodecs;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import plugins.ViewsChannel;
import products.ProductEntry;
import requests.RequestOptions;
import result.LaunchOutcome;
import sources.LoadingSource;
import storage.SecureStorage;
import storage.StorageResult;
import views.CallResult;

@RunWith(RobolectricTestRunner.class)
public class VersionDispatcherTest {
    // Plays a remote service: checks the token, reads the request's first string and calls back with it.
    static final class Service extends Binder {
        final List<Object> calls = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface(code == 1 ? "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService"
                    : code == 2 ? "account.AccountService" : "identity.IdentityService");
            IBinder callback = data.readStrongBinder();
            if (code != 2) {
                data.readInt();
            }
            String first = data.readString();
            calls.add(code + ":" + first);
            Parcel back = Parcel.obtain();
            back.writeInt(0);
            Bundle bundle = new Bundle();
            bundle.putString("got", first);
            back.writeBundle(bundle);
            callback.transact(1, back, null, 0);
            reply.writeNoException();
            return true;
        }
    }

    // The answer to a call: the value, "code:message" for an error, or "none" when not implemented.
    private static Object call(Dispatcher d, String method, Object args) {
        Object[] got = new Object[1];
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
        m.send(channel, codec.encode(message), reply -> got[0] = codec.decode(reply));
        return got[0];
    }

    @Test
    public void f1_onMethodCall() {
        r_2 renderer = new r_2();
        renderer.e = new FlutterJNI();
        o_2 controller = new o_2(renderer);
        ViewsChannel channel = new ViewsChannel();
        channel.controller = controller;
        Dispatcher d = new Dispatcher(channel, 9);
        Map<String, Object> create = Map.of("id", 7, "viewType", "web", "direction", 0, "params", new byte[] {1, 2});
        assertNull(call(d, "create", create));
        assertEquals(2, controller.views.get(7).params.remaining());
        assertEquals("error:java.lang.IllegalStateException: Platform view already created, id: 7",
                call(d, "create", create));
        assertEquals(true, call(d, "isSurfaceControlEnabled", null));
        assertNull(call(d, "setDirection", Map.of("id", 7, "direction", 1)));
        assertEquals(1, controller.views.get(7).direction);
        List<Object> touch = Arrays.asList(7, 10L, 20L, 0, 1, List.of(), List.of(), 0, 0, 1.5, 2.0, 0, 0, 0, 0, 99);
        assertNull(call(d, "touch", touch));
        assertEquals(99L, controller.lastTouch.motionEventId);
        assertEquals(1.5f, controller.lastTouch.xPrecision, 0f);
        assertEquals("error:java.lang.IllegalStateException: Unknown platform view id: 8", call(d, "clearFocus", 8));
        assertNull(call(d, "dispose", Map.of("id", 7)));
        assertTrue(controller.views.isEmpty());
        assertEquals("none", call(d, "resize", null));
    }

    @Test
    public void f2_channelConstructors() throws Exception {
        CacheSource m = new CacheSource();
        MessageExecutor executor = new MessageExecutor(m);
        Dispatcher scribe = new Dispatcher(executor, 17);
        Dispatcher spell = new Dispatcher(executor, 18);
        new Dispatcher(executor, 20);
        CallHandler echo = (c, r) -> r.success(c.method + ":" + c.arguments);
        scribe.target = echo;
        spell.target = echo;
        assertEquals("[\"Scribe.isFeatureAvailable:3\"]",
                ask(m, "flutter/scribe", MessageCodecs.JSON, Arrays.asList("Scribe.isFeatureAvailable", 3)).toString());
        assertEquals(List.of("SpellCheck.initiateSpellCheck:[en, txt]"), ask(m, "flutter/spellcheck",
                MessageCodecs.STANDARD, Arrays.asList("SpellCheck.initiateSpellCheck", List.of("en", "txt"))));
        assertNull(ask(m, "flutter/mousecursor", MessageCodecs.STANDARD, Arrays.asList("activateSystemCursor", null)));
        m.setHandler("flutter/keyevent", (msg, reply) -> reply.reply(MessageCodecs.JSON.encode(
                Map.of("handled", ((JSONObject) MessageCodecs.JSON.decode(msg)).optInt("keyCode") == 66))), null);
        List<Object> handled = new ArrayList<>();
        ((PurchaseListener) new Dispatcher(executor).target).send(Map.of("keyCode", 66, "type", "keydown"),
                reply -> handled.add(((JSONObject) reply).optBoolean("handled")));
        assertEquals(List.of(true), handled);
    }

    @Test
    public void f4_messenger() throws Exception {
        Dispatcher d = new Dispatcher(new CacheSource(), 0);
        SecureStorage queue = d.open(new ChannelConfig(true));
        List<String> seen = new ArrayList<>();
        d.send("queued", (msg, reply) -> {
            seen.add(Thread.currentThread().getName());
            reply.reply(ByteBuffer.wrap(StandardCharsets.UTF_8.decode(msg).toString().toUpperCase().getBytes()));
        }, queue);
        d.send("direct", (msg, reply) -> seen.add(StandardCharsets.UTF_8.decode(msg).toString()));
        CountDownLatch latch = new CountDownLatch(1);
        String[] got = new String[1];
        d.send("queued", ByteBuffer.wrap("hi".getBytes()), reply -> {
            got[0] = StandardCharsets.UTF_8.decode(reply).toString();
            latch.countDown();
        });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals("HI", got[0]);
        assertFalse(seen.get(0).equals(Thread.currentThread().getName()));
        d.send("direct", ByteBuffer.wrap("x".getBytes()));
        assertEquals("x", seen.get(1));
        d.send("direct", (messaging.IncomingHandler) null);
        d.send("direct", ByteBuffer.wrap("y".getBytes()), reply -> seen.add("reply " + reply));
        assertEquals("reply null", seen.get(2));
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
        Cipher cipher = (Cipher) new Dispatcher(new EngineWrapper("AES/CBC/PKCS5Padding"), 0).create();
        assertEquals("AES/CBC/PKCS5Padding", cipher.getAlgorithm());
        assertEquals(new UUID(0, 0), d.getDrmUuid());
        SessionFailure failure = new SessionFailure(new IOException("drm"));
        assertSame(failure, new Dispatcher(failure, 0).getDelegate());
    }

    @Test
    public void h3_accept() throws Exception {
        Service service = new Service();
        TaskCompletionSource<Object> t1 = new TaskCompletionSource<>();
        new Dispatcher(new GetCredentialRequest("password", new Bundle()), 5).accept(new CredentialClient(service), t1);
        TaskCompletionSource<Object> t2 = new TaskCompletionSource<>();
        new Dispatcher(new AccountRequest("me@example.org"), 7).accept(new AccountClient(service), t2);
        TaskCompletionSource<Object> t3 = new TaskCompletionSource<>();
        new Dispatcher(new IdentityApi(), new RequestOptions("client-1", List.of("email")))
                .accept(new IdentityClient(service), t3);
        assertEquals(List.of("1:password", "2:me@example.org", "10:client-1"), service.calls);
        assertEquals("password", ((Bundle) t1.getTask().getResult()).getString("got"));
        assertEquals("me@example.org", ((Bundle) t2.getTask().getResult()).getString("got"));
        assertEquals("client-1", ((Bundle) t3.getTask().getResult()).getString("got"));
    }

    @Test
    public void h4_onActivityResult() {
        ProxyBillingActivityV2 activity = Robolectric.buildActivity(ProxyBillingActivityV2.class).create().get();
        List<Object> got = new ArrayList<>();
        activity.B = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                got.add(code);
                got.add(data.getInt("INTERNAL_LOG_ERROR_REASON"));
                got.add(data.getString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS"));
            }
        };
        new Dispatcher(activity, 0).onActivityResult(new LaunchOutcome(0, new Intent().putExtra("RESPONSE_CODE", 7)));
        assertEquals(List.of(7, 134, "Launch external link flow finished with error resultCode: 0"), got);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void h5_onResultCompleteRegister() throws Exception {
        j_2 key = new j_2();
        ConnectionClient client = new ConnectionClient();
        client.listeners.put(key, "listener");
        Holder holder = new Holder();
        holder.value = key;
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
        List<String> ids = new ArrayList<>();
        for (Object entry : (List<?>) d.target) {
            ids.add(((ProductEntry) entry).productId);
        }
        assertEquals(List.of("p1", "p2"), ids);
        assertTrue(((List<?>) new Dispatcher((JSONArray) null).target).isEmpty());
    }
}
