/*
 * Callback object built from a kind and a task completion source, both passed straight to the
 * ShareState base constructor.
 */
package account;

import com.google.android.gms.tasks.TaskCompletionSource;

import credentials.ShareState;

// Binder the account service calls back on for a request.
public final class AccountCallback extends ShareState {
    public AccountCallback(int kind, AccountRequest request, TaskCompletionSource source) {
        super(kind, source);
    }
}
