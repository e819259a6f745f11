/*
 * A Tasks Continuation selected by kind; for kind 21 it returns the registration_id from the reply
 * bundle, otherwise raises an IOException naming the error. The static fail wraps a message in
 * GeneralSecurityException.
 */
package errors;

import android.os.Bundle;
import com.google.android.gms.internal.firebase_auth_api.j_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import java.io.IOException;
import java.security.GeneralSecurityException;

// Raises failures; kind 21 turns an rpc reply bundle into its token or raises the reply's error.
public final class ErrorRelay implements Continuation<Bundle, String> {
    private final int kind;

    public ErrorRelay(j_2 rpc, int kind) {
        this.kind = kind;
    }

    public static void fail(String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message);
    }

    @Override
    public String then(Task<Bundle> task) throws IOException {
        switch (kind) {
            case 21: {
                // An IOException failure of the task is rethrown directly; other failures come out
                // wrapped in RuntimeExecutionException.
                Bundle reply = task.getResult(IOException.class);
                if (reply == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                String token = reply.getString("registration_id");
                // A token wins even when the bundle also holds an error.
                if (token != null) {
                    return token;
                }
                String error = reply.getString("error");
                // With neither token nor error, the same SERVICE_NOT_AVAILABLE text as for a null
                // bundle is used.
                throw new IOException(error != null ? error : "SERVICE_NOT_AVAILABLE");
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
