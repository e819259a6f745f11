package jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import app.bridge.CallbackRouter;
import app.bridge.EventMoment;
import app.bridge.MetricsListener;
import app.bridge.ValueProvider;
import app.bridge2.MethodCallAdapter;
import app.bridge2.ResponseAdapter;
import app.bridge2.ResultSink;
import app.sync.*;
import appcore.AppInstance;
import captions.SeiReaderImpl;
import channel.IncomingCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import extract.CaptionUtil;
import extract.StreamMetadata;
import geolocation.PositionCallback;
import java.util.*;
import location.FusedClient;
import locsettings.SettingsResponse;
import locsettings.SettingsStates;
import mediautil.ParsableBytes;
import multifactor.FactorAssertion;
import multifactor.TotpAssertion;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import outcome.Failure;
import outcome.Outcome;
import pigeon.*;
import purchases.internal.PurchasesCallbackWrapper;
import shared.KeyReplyWrapper;
import shared.LoadData;
import shared.LoadInfo;

@RunWith(RobolectricTestRunner.class)
public class BridgeCallbackRouterTest {
    final List<Object> got = new ArrayList<>();

    // Records positions and error numbers.
    final PositionCallback positions = new PositionCallback() {
        public void onPosition(Location location) { got.add(location.getLatitude()); }
        public void onError(int error) { got.add("error" + error); }
    };

    // Records success values and error codes.
    final ResultSink sink = new ResultSink() {
        public void success(Object result) { got.add(result); }
        public void error(Object code, String message, Object details) { got.add(code); }
    };

    static Location fix(double lat) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setTime(1);
        return l;
    }

    // Completes kind with task on a recording callback; returns the value of the Outcome it got.
    Object complete(int kind, Task<?> task) {
        Object target = kind > 27 || Set.of(11, 12, 13, 14, 17, 21).contains(kind)
                ? (fn.ResultFunction) got::add : new ReplyCallback(got::add, 8);
        new CallbackRouter(target, kind).onComplete(task);
        Object last = got.remove(got.size() - 1);
        return last instanceof Outcome ? ((Outcome) last).value : last;
    }

    @Test
    public void a9_onSuccessAndFailure() {
        new CallbackRouter((callbacks.ValueCallback) got::add, 1).onSuccess("v");
        new CallbackRouter(positions, 2).onSuccess(fix(1.5));
        new CallbackRouter(positions, 2).onFailure(new Exception("x"));
        Context context = RuntimeEnvironment.getApplication();
        FusedClient client = new FusedClient(context, r4.h_2.a(Map.of("accuracy", 4)), positions);
        new CallbackRouter(client, 8).onSuccess(new SettingsResponse(new SettingsStates(true, false)));
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(2.5));
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("v", 1.5, "error2", 2.5), got);
    }

    @Test
    public void a5_locationServiceEnabledComplete() {
        CallbackRouter router = new CallbackRouter(new PurchasesCallbackWrapper(sink), 7);
        router.onComplete(Tasks.forResult(new SettingsResponse(new SettingsStates(false, true))));
        router.onComplete(Tasks.forResult(new SettingsResponse(null)));
        router.onComplete(Tasks.forException(new Exception("off")));
        String code = io.flutter.view.h_2.e(3);
        assertEquals(List.of(true, false, code), got);
    }

    @Test
    public void b1_resolveSignIn() {
        AppInstance app = new AppInstance("mfa");
        MultiFactorHandler.resolvers.put("r", new FactorResolver("mfa", new FactorSession("s1"), new AuthUser("u1")));
        MultiFactorHandler.assertions.put("t", new TotpAssertion("654321"));
        MultiFactorHandler.assertions.put("bad", new FactorAssertion() {});
        CallbackRouter router = new CallbackRouter(new MultiFactorHandler(), 0);
        router.handleMethodCall(Arrays.asList("r", new PhoneParams("v", "123"), null), got::add);
        router.handleMethodCall(Arrays.asList("r", null, "t"), got::add);
        router.handleMethodCall(Arrays.asList("none", null, "t"), got::add);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("unknown", "Resolver not found", null), got.get(0));
        CredentialData phone = (CredentialData) ((List) got.get(1)).get(0);
        CredentialData totp = (CredentialData) ((List) got.get(2)).get(0);
        assertEquals("u1 phone u1 totp", phone.uid + " " + phone.providerId + " " + totp.uid + " " + totp.providerId);
        assertEquals("u1", com.google.firebase.auth.FirebaseAuth.getInstance(app).f.uid);
        assertThrows(IllegalArgumentException.class, () -> router.handleMethodCall(Arrays.asList("r", null, "bad"), got::add));
        assertThrows(NullPointerException.class, () -> router.handleMethodCall(Arrays.asList("r", null, "gone"), got::add));
    }

    @Test
    public void b2_completedAuthTasks() {
        assertEquals(List.of("password"), complete(11, Tasks.forResult(new SignInMethods(List.of("password")))));
        ActionCodeReply code = (ActionCodeReply) complete(12, Tasks.forResult(new ActionCodeData(5, new EmailChangeInfo("new@x", "old@x"))));
        assertEquals(ActionOperation.VERIFY_AND_CHANGE_EMAIL, code.operation);
        assertEquals("new@x old@x", code.data.email + " " + code.data.previousEmail);
        assertEquals("", complete(13, Tasks.forResult(null)));
        AuthOutcome signedIn = new AuthOutcome(new AuthUser("u2"), "password");
        assertEquals("u2", ((CredentialData) ((List) complete(16, Tasks.forResult(signedIn))).get(0)).uid);
        Exception unlinked = new Exception("User was not linked to an account with the given provider.");
        assertEquals("NO_SUCH_PROVIDER", ((List) complete(15, Tasks.forException(unlinked))).get(0));
        assertEquals(List.of(outcome.Done.INSTANCE), complete(19, Tasks.forResult(null)));
        SessionData session = (SessionData) ((List) complete(23, Tasks.forResult(new FactorSession("tok")))).get(0);
        assertEquals("tok", ((FactorSession) MultiFactorHandler.sessions.get(session.id)).token);
        TotpSecret secret = new TotpSecret("KEY", "SHA1", 30, 6, 99);
        TotpSecretReply reply = (TotpSecretReply) ((List) complete(27, Tasks.forResult(secret))).get(0);
        assertEquals("KEY 30 6", reply.secretKey + " " + reply.codeIntervalSeconds + " " + reply.codeLength);
        assertSame(secret, TotpHandler.secrets.get("KEY"));
        Failure failure = (Failure) complete(17, Tasks.forException(new Exception("gone")));
        assertEquals("gone", failure.exception.getMessage());
        assertEquals(7, complete(40, Tasks.forResult(7)));
    }

    @Test
    public void b2_actionCodeEmailsByOperation() {
        messaging.ActionInfo info = () -> "a@x";
        ActionCodeReply reset = (ActionCodeReply) complete(12, Tasks.forResult(new ActionCodeData(0, info)));
        ActionCodeReply other = (ActionCodeReply) complete(12, Tasks.forResult(new ActionCodeData(3, info)));
        assertEquals("PASSWORD_RESET a@x UNKNOWN null", reset.operation + " " + reset.data.email + " " + other.operation + " " + other.data.email);
        assertEquals(List.of(), complete(11, Tasks.forResult(new SignInMethods(null))));
        assertThrows(NullPointerException.class, () -> complete(12, Tasks.forResult(new ActionCodeData(2, null))));
    }

    @Test
    public void f3_keyEventReply() throws Exception {
        CallbackRouter router = new CallbackRouter(new KeyReplyWrapper((support.KeyEventResponder) got::add), 3);
        router.handleKeyEvent(new JSONObject("{\"handled\":true}"));
        router.handleKeyEvent(new JSONObject("{}"));
        assertEquals(List.of(true, false), got);
    }

    @Test
    public void f5_operationAdapters() {
        IncomingCall call = new IncomingCall("query", Map.of("transactionId", 3, "sql", "SELECT 1"));
        MethodCallAdapter direct = new MethodCallAdapter(call, got::add);
        assertEquals("query SELECT 1 true", direct.getMethod() + " " + direct.getArgument("sql") + " " + direct.hasTransactionId());
        direct.getResult().success(5);
        direct.getResult().error("E", "bad", "d");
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
        assertEquals(List.of(Map.of("result", 9), Map.of("error", error)), responses);
        assertEquals("insert", batch.getMethod());
    }

    @Test
    public void g1_loadDataIntoMetrics() {
        MetricsListener metrics = new MetricsListener();
        new CallbackRouter(new EventMoment(), new LoadInfo(), new LoadData(2), null, false).invoke(metrics);
        ValueProvider provider = new ValueProvider(new EventMoment(), "load", 5L);
        provider.invoke(metrics);
        assertEquals(2, metrics.ioErrorType);
        assertEquals("load", provider.resolve(null));
    }

    @Test
    public void g2_captionsAndClamp() {
        CaptionUtil.Output output = (timeUs, cc) -> got.add(timeUs + ":" + Arrays.toString(cc));
        SeiReaderImpl reader = new SeiReaderImpl(List.of(output));
        byte[] sei = {4, 13, (byte) 0xB5, 0, 0x31, 'G', 'A', '9', '4', 3, 0x41, (byte) 0xFF, (byte) 0xFC, 0x14, 0x20, (byte) 0x80};
        new CallbackRouter(reader, 5).scheduleAt(10, new ParsableBytes(sei));
        new CallbackRouter(reader, 6).scheduleAt(20, new ParsableBytes(new byte[] {0x41, (byte) 0xFF, (byte) 0xFC, 0x15, 0x21}));
        assertEquals(List.of("10:[-4, 20, 32]", "20:[-4, 21, 33]"), got);
        CallbackRouter seek = new CallbackRouter(new StreamMetadata(44100, 1000), 9);
        assertEquals(441, seek.clampPosition(10_000));
        assertEquals(999, seek.clampPosition(1_000_000));
    }
}
