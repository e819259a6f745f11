/*
 * Exercises Dispatcher in several kinds as a platform-view channel, a system-channel registrar and
 * a messenger, together with event forwarding, key replies, operation adapters and result merging.
 * The call and ask helpers read the answer right after sending, so "unanswered" means no reply
 * arrived synchronously. Views created in one call stay in the controller for later calls in the
 * same test, so the onMethodCall steps depend on their order.
 */
package jobs;

import static org.junit.Assert.*;

import app.bridge.CallbackRouter;
import app.bridge2.MethodCallAdapter;
import app.bridge2.ResponseAdapter;
import app.dispatch.TaskDispatcher;
import app.plugin.PluginDelegate;
import app.version.Dispatcher;
import channel.IncomingCall;
import channels.EventChannel;
import engine.CacheSource;
import engine.MessageExecutor;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugin.platform.Renderer;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import listeners.PurchaseListener;
import messaging.CallHandler;
import messaging.ChannelCall;
import messaging.ChannelConfig;
import messaging.MessageCodecs;
import messaging.MethodCodecs;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import plugins.ViewsChannel;
import shared.KeyReplyWrapper;
import views.CallResult;

@RunWith(RobolectricTestRunner.class)
public class EngineChannelsTest {
    final List<Object> got = new ArrayList<>();

    // The answer to a call: the value, "code:message" for an error, or "none" when not implemented.
    private static Object call(Dispatcher d, String method, Object args) {
        // A one-slot array lets the anonymous callback write the answer; a reply that comes later
        // or never leaves "unanswered".
        Object[] got = {"unanswered"};
        d.onMethodCall(new ChannelCall(method, args), new CallResult() {
            public void success(Object result) {
                got[0] = result;
            }

            public void error(String code, String message, Object details) {
                // Only the message's first line is kept, which turns a stack-trace-style message
                // into a short string that can be compared.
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
        // The message is encoded and the reply decoded with the same codec, and a null reply stays
        // null.
        m.send(channel, codec.encode(message), reply -> got[0] = reply == null ? null : codec.decode(reply));
        return got[0];
    }

    @Test
    public void onMethodCall() {
        ViewsChannel channel = new ViewsChannel();
        Dispatcher d = new Dispatcher(channel, 9);
        // With no controller attached, create sends no answer at all.
        assertEquals("unanswered", call(d, "create", null));
        PlatformViewsController controller = new PlatformViewsController(new Renderer());
        controller.renderer.flutterJNI = new FlutterJNI();
        channel.controller = controller;
        Map<String, Object> create = Map.of("id", 7, "viewType", "web", "direction", 0, "params", new byte[] {1});
        assertEquals(null, call(d, "create", create));
        // A second create with id 7 fails with the controller's IllegalStateException instead of
        // replacing the view.
        assertEquals("error:java.lang.IllegalStateException: Platform view already created, id: 7",
                call(d, "create", create));
        assertEquals(true, call(d, "isSurfaceControlEnabled", null));
        assertEquals(null, call(d, "setDirection", Map.of("id", 7, "direction", 1)));
        // setDirection changed the stored ViewCreation in place.
        assertEquals(1, controller.views.get(7).direction);
        // The list follows ViewTouch's parameter order: view 7, down time 10, event time 20, and
        // so on up to motion event id 99, with 1.5 and 2.0 as the precisions.
        List<Object> touch = Arrays.asList(7, 10L, 20L, 0, 1, List.of(), List.of(), 0, 0, 1.5, 2.0, 0, 0, 0, 0, 99);
        assertEquals(null, call(d, "touch", touch));
        // Id 8 was never created, so the controller's lookup fails.
        assertEquals("error:java.lang.IllegalStateException: Unknown platform view id: 8", call(d, "clearFocus", 8));
        assertEquals(null, call(d, "dispose", Map.of("id", 7)));
        assertTrue(controller.views.isEmpty());
        // An unknown method falls through to notImplemented.
        assertEquals("none", call(d, "resize", null));
    }

    @Test
    public void channelConstructors() {
        CacheSource m = new CacheSource();
        MessageExecutor executor = new MessageExecutor(m);
        Dispatcher scribe = new Dispatcher(executor, 17);
        Dispatcher spell = new Dispatcher(executor, 18);
        // Kind 20 is registered without a target, and the mouse cursor call below still gets a
        // null reply.
        new Dispatcher(executor, 20);
        CallHandler echo = (c, r) -> r.success(c.method + ":" + c.arguments);
        scribe.target = echo;
        spell.target = echo;
        // With the JSON codec the echoed reply comes back as a JSON array holding
        // "method:arguments".
        assertEquals("[\"Scribe.start:3\"]",
                ask(m, "flutter/scribe", MessageCodecs.JSON, List.of("Scribe.start", 3)).toString());
        assertEquals(List.of("SpellCheck.check:[en, txt]"), ask(m, "flutter/spellcheck", MessageCodecs.STANDARD,
                List.of("SpellCheck.check", List.of("en", "txt"))));
        assertNull(ask(m, "flutter/mousecursor", MessageCodecs.STANDARD, Arrays.asList("activateSystemCursor", null)));
        // The single-argument constructor sets a PurchaseListener as the target.
        assertTrue(new Dispatcher(executor).target instanceof PurchaseListener);
    }

    @Test
    public void keyEventReply() throws Exception {
        CallbackRouter router = new CallbackRouter(new KeyReplyWrapper((support.KeyEventResponder) got::add), 3);
        router.handleKeyEvent(new JSONObject("{\"handled\":true}"));
        router.handleKeyEvent(new JSONObject("{}"));
        // A "handled" value of true is passed through, and a missing key becomes false.
        assertEquals(List.of(true, false), got);
    }

    @Test
    public void messenger() throws Exception {
        Dispatcher d = new Dispatcher(new CacheSource(), 0);
        CompletableFuture<String> seen = new CompletableFuture<>();
        d.send("queued", (msg, reply) -> reply.reply(ByteBuffer.wrap((Thread.currentThread().getName()
                + new String(msg.array())).getBytes())), d.open(new ChannelConfig(true)));
        d.send("queued", ByteBuffer.wrap("hi".getBytes()), reply -> seen.complete(new String(reply.array())));
        String reply = seen.get(5, TimeUnit.SECONDS);
        // The reply ends in "hi" but does not start with the test thread's name, so the queued
        // handler ran on another thread; the reply doubles as the failure message.
        assertTrue(reply, reply.endsWith("hi") && !reply.equals(Thread.currentThread().getName() + "hi"));
        d.send("direct", (msg, r) -> got.add(new String(msg.array())));
        // Without a task queue the handler runs during send, and this send takes no reply
        // callback.
        d.send("direct", ByteBuffer.wrap("x".getBytes()));
        // No handler is set for "none", so the callback receives a null reply.
        d.send("none", ByteBuffer.wrap("y".getBytes()), r -> got.add("reply " + r));
        assertEquals(List.of("x", "reply null"), got);
    }

    @Test
    public void eventForwarded() {
        EventChannel channel = new EventChannel();
        // The channel has no listener yet, so this event is dropped without error and never
        // reaches got.
        new TaskDispatcher(channel, "events", "dropped", 7).run();
        CacheSource messenger = new CacheSource();
        messenger.setHandler("events", (msg, reply) -> got.add(new String(msg.array())), null);
        channel.listener = messenger;
        // Once a listener is set, the bytes reach the handler registered for "events".
        new TaskDispatcher(channel, "events", ByteBuffer.wrap("42".getBytes()), 7).run();
        assertEquals(List.of("42"), got);
    }

    @Test
    public void operationAdapters() {
        IncomingCall call = MethodCodecs.STANDARD.decodeCall(
                MessageCodecs.STANDARD.encode(List.of("query", Map.of("transactionId", 3, "sql", "SELECT 1"))));
        MethodCallAdapter direct = new MethodCallAdapter(call, got::add);
        // hasTransactionId is true because the arguments carry a transactionId key.
        assertEquals("query SELECT 1 true", direct.getMethod() + " " + direct.getArgument("sql") + " " + direct.hasTransactionId());
        direct.getResult().success(5);
        direct.getResult().error("E", "bad", "d");
        // An error reaches the callback as a map with code, message and data.
        assertEquals(List.of(5, Map.of("code", "E", "message", "bad", "data", "d")), got);

        ResponseAdapter batch = new ResponseAdapter(Map.of("method", "insert"), false);
        assertFalse(batch.hasTransactionId());
        ArrayList<Object> responses = new ArrayList<>();
        batch.getResult().success(9);
        batch.addResultTo(responses);
        batch.getResult().error("E", "bad", null);
        batch.addErrorTo(responses);
        Map<String, Object> error = new HashMap<>(Map.of("code", "E", "message", "bad"));
        error.put("data", null);
        // The batch adapter wraps a result as {"result": 9} and an error as {"error": {...}}; the
        // expected error uses a HashMap because Map.of rejects the null data.
        assertEquals(List.of(Map.of("result", 9), Map.of("error", error)), responses);
        assertEquals("insert", batch.getMethod());
    }

    @Test
    public void resolveResults() {
        List<Object> failed = new ArrayList<>();
        ArrayList two = new ArrayList(List.of("a", "b"));
        PluginDelegate.resolveResults(null, two, new ArrayList(List.of(new sa.Success(1), new sa.Success(2))), failed::add, got::add);
        PluginDelegate.resolveResults(null, two, new ArrayList(List.of(new sa.Failure("bad"), new sa.Success(2))), failed::add, got::add);
        // When every entry succeeds, only the success callback runs, with 2, the value of the last
        // entry here. When the first entry fails, only the failure callback runs, with "bad".
        assertEquals(List.of(List.of(2), List.of("bad")), List.of(got, failed));
    }
}
