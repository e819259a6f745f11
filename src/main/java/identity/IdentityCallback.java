/*
 * Passes its kind and the TaskCompletionSource unchanged to ShareState, adding no behaviour of its
 * own.
 */
package identity;

import com.google.android.gms.tasks.TaskCompletionSource;

import credentials.ShareState;

// Binder the identity service calls back on.
public final class IdentityCallback extends ShareState {
    public IdentityCallback(int kind, TaskCompletionSource source) {
        super(kind, source);
    }
}
