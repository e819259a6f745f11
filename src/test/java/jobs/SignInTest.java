/*
 * Checks the sign-in and credential glue: the authorization result handler, token listeners,
 * binder request dispatch, the billing proxy activity's result relay, and small completion
 * helpers. `Service` answers each call in-process by writing a status and a bundle back through
 * the callback binder, so request tasks complete without a real service. Main-looper idling is
 * needed where Task listeners post their callbacks.
 */
package jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import account.AccountClient;
import account.AccountRequest;
import android.content.Intent;
import android.os.*;
import app.credentials.*;
import app.store.CacheStore;
import app.store.StorefrontResult;
import app.version.Dispatcher;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.common.api.internal.j_2;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.internal.firebase_auth_api.g5_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import connection.ConnectionClient;
import connection.ConnectionState;
import credentials.CredentialClient;
import futures.PendingFuture;
import holders.Holder;
import identity.IdentityApi;
import identity.IdentityClient;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.ExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import requests.RequestOptions;
import result.LaunchOutcome;
import storage.StorageResult;
import values.ResultValue;
import values.UnitValue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Results from callbacks go here in arrival order; a new test object per method keeps it empty
     * at the start.
     */
    private final List<Object> got = new ArrayList<>();

    // Plays a remote service: checks the token, calls back with the code and the request's first string (fails on "").
    static final class Service extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The expected interface token depends on the transaction code, so each client has to
            // write its matching descriptor first.
            data.enforceInterface(code == 1
                    ? "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService"
                    : code == 2 ? "account.AccountService" : "identity.IdentityService");
            IBinder callback = data.readStrongBinder();
            // Codes 1 and 3 write an int before the string, and code 2 does not; reading it keeps
            // the next read on the string.
            if (code != 2) {
                data.readInt();
            }
            String first = data.readString();
            Parcel back = Parcel.obtain();
            // Status 8 on an empty string, otherwise 0, followed by a bundle echoing
            // "code:string".
            back.writeInt(first.isEmpty() ? 8 : 0);
            Bundle bundle = new Bundle();
            bundle.putString("got", code + ":" + first);
            back.writeBundle(bundle);
            callback.transact(1, back, null, 0);
            reply.writeNoException();
            return true;
        }
    }

    @Test
    public void authorizationResult() {
        AuthorizationResultHandler handler = new AuthorizationResultHandler(RuntimeEnvironment.getApplication(),
                null, null, null);
        Intent ok = new Intent().putExtra("serverAuthCode", "code-1").putExtra("account", "a@b.c")
                .putStringArrayListExtra("grantedScopes", new ArrayList<>(List.of("email")));
        handler.pendingResult = got::add;
        // With request code 53294 and RESULT_OK (-1), the extras are turned into an
        // AuthorizeSuccess, delivered, and the call reports handled.
        assertTrue(handler.onActivityResult(53294, -1, ok));
        AuthorizeSuccess success = (AuthorizeSuccess) ((ResultValue) got.get(0)).value;
        assertEquals("code-1 a@b.c [email]", success.serverAuthCode + " " + success.account + " " + success.grantedScopes);

        // No pending call now: logged, not handled.
        assertFalse(handler.onActivityResult(53294, -1, ok));
        handler.pendingResult = got::add;
        // Any other request code is not handled and delivers nothing, so the list still has one
        // entry.
        assertFalse(handler.onActivityResult(1, -1, ok));
        assertEquals(1, got.size());

        Intent failed = new Intent().putExtra("status", 16).putExtra("statusMessage", "canceled");
        // A cancelled result joins status and message as "16: canceled", delivers an API_EXCEPTION
        // failure, returns false and clears the pending callback.
        assertFalse(handler.onActivityResult(53294, 0, failed));
        assertEquals(new AuthorizeFailure(AuthorizeFailureType.API_EXCEPTION, "16: canceled", null),
                ((ResultValue) got.get(1)).value);
        assertNull(handler.pendingResult);
    }

    @Test
    public void clearTokenAndRevokeAccess() {
        ClearTokenListener clear = new ClearTokenListener(got::add);
        RevokeAccessListener revoke = new RevokeAccessListener(got::add);
        Tasks.<Void>forResult(null).addOnSuccessListener(clear).addOnFailureListener(clear);
        Tasks.<Void>forException(new Exception("gone")).addOnSuccessListener(revoke).addOnFailureListener(revoke);
        // Task listeners post to the main looper, so the results only arrive after idling.
        shadowOf(getMainLooper()).idle();

        assertSame(UnitValue.INSTANCE, ((ResultValue) got.get(0)).value);
        CredentialException e = (CredentialException) ((ResultValue) got.get(1)).error;
        // The failure is wrapped in a CredentialException whose type names the operation and whose
        // message is the cause's message.
        assertEquals("revokeAccess failed: gone", e.type + ": " + e.getMessage());
    }

    @Test
    public void accept() {
        Service service = new Service();
        var t1 = new TaskCompletionSource<Object>();
        new Dispatcher(new GetCredentialRequest("password", new Bundle()), 5).accept(new CredentialClient(service), t1);
        var t2 = new TaskCompletionSource<Object>();
        new Dispatcher(new AccountRequest("me@example.org"), 7).accept(new AccountClient(service), t2);
        var t3 = new TaskCompletionSource<Object>();
        // The empty first string makes the service answer status 8, so this task fails instead of
        // returning a bundle.
        new Dispatcher(new IdentityApi(), new RequestOptions("", List.of("email")))
                .accept(new IdentityClient(service), t3);
        assertEquals("1:password", ((Bundle) t1.getTask().getResult()).getString("got"));
        assertEquals("2:me@example.org", ((Bundle) t2.getTask().getResult()).getString("got"));
        assertEquals("Service failed with status 8", t3.getTask().getException().getMessage());
    }

    @Test
    public void onActivityResult() {
        ProxyBillingActivityV2 activity = Robolectric.buildActivity(ProxyBillingActivityV2.class).create().get();
        activity.B = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                got.addAll(Arrays.asList(code, data.getInt("INTERNAL_LOG_ERROR_REASON"),
                        data.getString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS")));
            }
        };
        Dispatcher d = new Dispatcher(activity, 0);
        // A non-OK result forwards the response code with reason 134 and a message giving the
        // result code.
        d.onActivityResult(new LaunchOutcome(0, new Intent().putExtra("RESPONSE_CODE", 7)));
        // An OK result forwards code 0; the missing reason reads as 0 and the details as null.
        d.onActivityResult(new LaunchOutcome(-1, new Intent().putExtra("RESPONSE_CODE", 0)));
        assertEquals(Arrays.asList(7, 134, "Launch external link flow finished with error resultCode: 0", 0, 0, null),
                got);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onResultCompleteRegister() {
        ConnectionClient client = new ConnectionClient();
        Holder holder = new Holder();
        holder.value = new j_2();
        client.listeners.put((j_2) holder.value, "listener");
        g5_2 pending = new g5_2(true, holder, client);
        // The result clears the pending flag and removes the listener registered under the
        // holder's value.
        new Dispatcher(new ConnectionState(pending), 0).onResult(new StorageResult());
        assertFalse(pending.a);
        assertTrue(client.listeners.isEmpty());

        PendingFuture future = new PendingFuture();
        Dispatcher d = new Dispatcher(future, 0);
        d.completeExceptionally(new IOException("first"));
        // Only the first failure counts: the second one does not replace it.
        d.completeExceptionally(new IOException("second"));
        assertEquals("first", assertThrows(ExecutionException.class, future::get).getCause().getMessage());

        CacheStore store = new CacheStore();
        StorefrontResult result = new StorefrontResult("r");
        // Registering adds the result to the store's registry list.
        new Dispatcher(store, 0).register(result);
        assertEquals(List.of(result), store.registry);
        assertThrows(NullPointerException.class, () -> d.attach(null));
    }
}
