/*
 * Drives auth entries through CallbackRouter, PluginDelegate, MessagingHelper and VersionSummary,
 * and checks what they hand back. Replies and listener calls land in one shared list, got, so
 * assertions depend on the order entries arrive. JUnit builds a new instance per test, which
 * empties got each time. The static maps on MultiFactorHandler and TotpHandler, however, keep
 * entries across tests. complete hides the callback choice per kind and returns only the newest
 * entry.
 */
package jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import app.bridge.CallbackRouter;
import app.plugin.PluginDelegate;
import app.sync.*;
import app.version.Dispatcher;
import app.version.LibraryVersion;
import app.version.VersionSummary;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.*;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuthRegistrar;
import components.QualifiedKey;
import java.net.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import messaging.MessagingHelper;
import multifactor.FactorAssertion;
import multifactor.TotpAssertion;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import outcome.Failure;
import outcome.Outcome;
import pigeon.*;

@RunWith(RobolectricTestRunner.class)
public class AuthBridgeTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Host methods and the callbacks built in complete all append here.
     */
    final List<Object> got = new ArrayList<>();

    // Plays the auth listeners the entries call: records what they hear.
    final class Host implements b0_2, q0_2 {
        /**
         * A success adds two entries, token then user; a status adds only its integer code.
         */
        public void n(r1_2 token, o1_2 user) { got.add(token); got.add(user); }
        public void a(Status status) { got.add(status.getStatusCode()); }
        /**
         * Responses passed here are dropped, so they never show up in got.
         */
        public void o(j0_2 response) { }
        public void zza_2(String message) { got.add(message); }
    }
    final Host host = new Host();

    // Completes kind with task on a recording callback; returns the value of the Outcome it got.
    Object complete(int kind, Task<?> task) {
        // Kinds above 27 and the six listed kinds get a raw ResultFunction; the rest get a
        // ReplyCallback around got::add. Kind 11 and kind 40 take the first path, and kind 16
        // takes the second.
        Object target = kind > 27 || Set.of(11, 12, 13, 14, 17, 21).contains(kind)
                ? (fn.ResultFunction) got::add : new ReplyCallback(got::add, 8);
        new CallbackRouter(target, kind).onComplete(task);
        // Takes only the newest entry and leaves earlier ones in got. If the router added nothing,
        // index -1 throws IndexOutOfBoundsException.
        Object last = got.remove(got.size() - 1);
        // An Outcome is unwrapped to its value; anything else, such as the Failure for kind 17, is
        // returned unchanged.
        return last instanceof Outcome ? ((Outcome) last).value : last;
    }

    @Test
    public void resolveSignIn() throws Exception {
        // The resolver below is built with the same name as this app, and the last check reads the
        // signed-in user from this app's auth instance.
        var app = ShareTransportTest.initialised("mfa");
        MultiFactorHandler.resolvers.put("r", new FactorResolver("mfa", new FactorSession("s1"), new AuthUser("u1")));
        MultiFactorHandler.assertions.put("t", new TotpAssertion("654321"));
        // An assertion of no known kind, used to reach the rejection path.
        MultiFactorHandler.assertions.put("bad", new FactorAssertion() {});
        CallbackRouter router = new CallbackRouter(new MultiFactorHandler(), 0);
        // The arguments are the resolver id, phone parameters and an assertion id; this call gives
        // phone parameters and no assertion.
        router.handleMethodCall(Arrays.asList("r", new PhoneParams("v", "123"), null), got::add);
        router.handleMethodCall(Arrays.asList("r", null, "t"), got::add);
        // Its error is got's first entry though it is sent last, so a missing resolver is answered
        // at once while the two resolutions answer only when the main looper runs.
        router.handleMethodCall(Arrays.asList("none", null, "t"), got::add);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("unknown", "Resolver not found", null), got.get(0));
        // Each successful reply is a list whose first element is the resulting CredentialData.
        CredentialData phone = (CredentialData) ((List) got.get(1)).get(0);
        CredentialData totp = (CredentialData) ((List) got.get(2)).get(0);
        assertEquals("u1 phone u1 totp", phone.uid + " " + phone.providerId + " " + totp.uid + " " + totp.providerId);
        assertEquals("u1", com.google.firebase.auth.FirebaseAuth.getInstance(app).f.uid);
        // Both failures throw out of handleMethodCall rather than reaching the reply: an assertion
        // of unknown kind throws IllegalArgumentException, and an id missing from the map throws
        // NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> router.handleMethodCall(Arrays.asList("r", null, "bad"), got::add));
        assertThrows(NullPointerException.class, () -> router.handleMethodCall(Arrays.asList("r", null, "gone"), got::add));
    }

    @Test
    public void completedAuthTasks() {
        assertEquals(List.of("password"), complete(11, Tasks.forResult(new SignInMethods(List.of("password")))));
        // Operation 5 maps to VERIFY_AND_CHANGE_EMAIL, and the new and old addresses come from the
        // EmailChangeInfo in that order.
        ActionCodeReply code = (ActionCodeReply) complete(12, Tasks.forResult(new ActionCodeData(5, new EmailChangeInfo("new@x", "old@x"))));
        assertEquals(ActionOperation.VERIFY_AND_CHANGE_EMAIL, code.operation);
        assertEquals("new@x old@x", code.data.email + " " + code.data.previousEmail);
        // Kind 13 turns a null result into an empty string.
        assertEquals("", complete(13, Tasks.forResult(null)));
        AuthOutcome signedIn = new AuthOutcome(new AuthUser("u2"), "password");
        // Kind 16 goes through ReplyCallback, so the value is a list whose first element carries
        // the uid u2.
        assertEquals("u2", ((CredentialData) ((List) complete(16, Tasks.forResult(signedIn))).get(0)).uid);
        Exception unlinked = new Exception("User was not linked to an account with the given provider.");
        // This exact failure message is turned into the code "NO_SUCH_PROVIDER", the first element
        // of the reply list.
        assertEquals("NO_SUCH_PROVIDER", ((List) complete(15, Tasks.forException(unlinked))).get(0));
        assertEquals(List.of(outcome.Done.INSTANCE), complete(19, Tasks.forResult(null)));
        // Kind 23 stores the session in the static sessions map under the id it replies with, so
        // the token is read back by that id.
        SessionData session = (SessionData) ((List) complete(23, Tasks.forResult(new FactorSession("tok")))).get(0);
        assertEquals("tok", ((FactorSession) MultiFactorHandler.sessions.get(session.id)).token);
        TotpSecret secret = new TotpSecret("KEY", "SHA1", 30, 6, 99);
        TotpSecretReply reply = (TotpSecretReply) ((List) complete(27, Tasks.forResult(secret))).get(0);
        // From TotpSecret("KEY", "SHA1", 30, 6, 99) the reply keeps the key, the 30-second
        // interval and the 6-digit length.
        assertEquals("KEY 30 6", reply.secretKey + " " + reply.codeIntervalSeconds + " " + reply.codeLength);
        // The same secret object is kept, looked up by its key.
        assertSame(secret, TotpHandler.secrets.get("KEY"));
        // Kind 17 yields a Failure holding the task's exception, so its message "gone" survives.
        Failure failure = (Failure) complete(17, Tasks.forException(new Exception("gone")));
        assertEquals("gone", failure.exception.getMessage());
        // Kind 40 is above 27, so the raw result 7 passes through unchanged.
        assertEquals(7, complete(40, Tasks.forResult(7)));
    }

    @Test
    public void actionCodeEmailsByOperation() {
        messaging.ActionInfo info = () -> "a@x";
        ActionCodeReply reset = (ActionCodeReply) complete(12, Tasks.forResult(new ActionCodeData(0, info)));
        ActionCodeReply other = (ActionCodeReply) complete(12, Tasks.forResult(new ActionCodeData(3, info)));
        // Operation 0 becomes PASSWORD_RESET and carries the email, while operation 3 becomes
        // UNKNOWN and leaves the email null.
        assertEquals("PASSWORD_RESET a@x UNKNOWN null", reset.operation + " " + reset.data.email + " " + other.operation + " " + other.data.email);
        // A null method list becomes an empty list rather than null.
        assertEquals(List.of(), complete(11, Tasks.forResult(new SignInMethods(null))));
        // Operation 2 reads its info, so a null info throws NullPointerException.
        assertThrows(NullPointerException.class, () -> complete(12, Tasks.forResult(new ActionCodeData(2, null))));
    }

    @Test
    public void requestJson() throws Exception {
        for (int type : new int[]{1, 4, 6, 7, 3}) {
            JSONObject j = new JSONObject(new PluginDelegate(type).zza());
            // Request type 3 is written as 0 and types 1, 4, 6 and 7 keep their value; this
            // constructor always adds the Android client type.
            assertEquals(List.of(type == 3 ? 0 : type, "CLIENT_TYPE_ANDROID"), List.of(j.get("requestType"), j.get("clientType")));
        }
        o7.ActionCodeSettings settings = new o7.ActionCodeSettings();
        settings.url = "url";
        JSONObject j = new JSONObject(new PluginDelegate("EMAIL_SIGNIN", "a@b", null, null, settings, null, "cap").zza());
        // The other constructor takes continueUrl from the settings url and the captcha response
        // as given, and writes no clientType key.
        assertEquals(List.of("url", "cap", false), List.of(j.get("continueUrl"), j.get("captchaResp"), j.has("clientType")));
    }

    @Test
    public void accountInfoUpdatesProviderToken() {
        PluginDelegate d = new PluginDelegate(host, "gh", "token", true, null, host, null);
        m1_2 response = new m1_2();
        // A response with no users makes the host hear "No users." and nothing else.
        d.o(response);
        o1_2 user = new o1_2();
        user.f = new n1_2();
        u1_2 other = new u1_2("go"), gh = new u1_2("gh");
        user.f.a.addAll(List.of(other, gh));
        response.a.a.add(user);
        d.o(response);
        assertEquals(Arrays.asList("No users.", null, user), got);
        // Only the provider entry matching "gh" gets the token; the other entry keeps null and the
        // user's j flag becomes true.
        assertEquals(Arrays.asList(null, "token", true), Arrays.asList(other.e, gh.e, user.j));
    }

    @Test
    public void profileUpdateLookupAndUnlink() {
        var api = new f9_2();
        var token = new r1_2("refresh-1", "id-1", 3600L, "Bearer");
        var user = new o1_2();
        user.d = "Old Name";
        user.f = new n1_2();
        user.f.a.addAll(List.of(new u1_2("password"), new u1_2("phone")));
        var lookup = new m1_2();
        lookup.a.a.add(user);
        var update = new z1_2();
        update.b = "id-1";
        update.d_3 = "new@example.org";
        update.e = "secret";
        ((n1_2) update.i).a.add("DISPLAY_NAME");
        var profile = new MessagingHelper(host, host, token, update, api);
        profile.o(lookup);
        var fresh = (r1_2) got.get(0);
        // The expected id is "id-" plus the hex hash of "id-1:secret", the token type stays
        // Bearer, the user's email becomes the new address, and the display name is cleared
        // because DISPLAY_NAME is listed for deletion.
        assertEquals(Arrays.asList("id-" + Integer.toHexString("id-1:secret".hashCode()), "Bearer", "new@example.org", null),
                Arrays.asList(fresh.b, fresh.d, user.b, user.d));

        var relay = new k_2(api, host);
        var unlink = new MessagingHelper(relay, relay, token, "phone", host);
        unlink.o(lookup);
        unlink.zza_2("USER_NOT_FOUND : gone");
        profile.o(new m1_2());
        // Entries after the fresh token are the profile's user, then the unlink's token and user,
        // then 17011 from the USER_NOT_FOUND message, then "No users" from the empty lookup.
        assertEquals(Arrays.asList(user, token, user, 17011, "No users"), got.subList(1, 6));
        // Unlinking "phone" leaves the password provider first.
        assertEquals("password", ((u1_2) user.f.a.get(0)).d);
    }

    @Test
    public void registrarAndHeaders() throws Exception {
        var keys = Stream.of(Runnable.class, Thread.class, Object.class, String.class, Long.class)
                .map(type -> new QualifiedKey(Deprecated.class, type)).toList();
        var container = new j_2();
        assertEquals(new FirebaseAuthRegistrar.Component(container, keys),
                new MessagingHelper(keys.get(0), keys.get(1), keys.get(2), keys.get(3), keys.get(4), 0).create(container));

        var headers = new MessagingHelper(context, ShareTransportTest.initialised("b6"), "abc");
        var connection = (HttpURLConnection) new URL("http://localhost/").openConnection();
        // Tasks.await refuses the main thread.
        Executors.newSingleThreadExecutor().submit(() -> { headers.addHeaders(connection); return null; }).get();
        // The client version embeds the "abc" argument, and no X-Firebase-Client header is set.
        assertEquals(Arrays.asList(context.getPackageName(), "Android/Fallback/abc/FirebaseCore-Android", "1:12:android:ab", null),
                Stream.of("X-Android-Package", "X-Client-Version", "X-Firebase-GMPID", "X-Firebase-Client").map(connection::getRequestProperty).toList());
    }

    @Test
    public void describe() {
        Dispatcher registry = new Dispatcher(0);
        VersionSummary summary = new VersionSummary(
                new LinkedHashSet<>(List.of(new LibraryVersion("a", "1.0"), new LibraryVersion("b", "2"))), registry);
        // Entries are joined as name/version with single spaces, in the set's insertion order.
        assertEquals("a/1.0 b/2", summary.describe());
        ((HashSet<LibraryVersion>) registry.target).add(new LibraryVersion("c", "3"));
        // describe reads the registry's set on each call, so a library added later appears in the
        // next result.
        assertEquals("a/1.0 b/2 c/3", summary.describe());
        // A null version is rejected at construction with the message "Null version".
        assertEquals("Null version",
                assertThrows(NullPointerException.class, () -> new LibraryVersion("x", null)).getMessage());
    }
}
