/*
 * Wraps a remote binder in an AccountService proxy and hands that proxy to the base client.
 */
package account;

import android.os.IBinder;

import com.google.android.gms.common.internal.a_2;

// Client connected to the account service.
public final class AccountClient extends a_2 {
    public AccountClient(IBinder remote) {
        super(new AccountService(remote));
    }
}
