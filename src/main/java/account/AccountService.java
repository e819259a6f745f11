/*
 * Binder proxy built over a remote binder, passing the binder and a fixed service name string to
 * its base class.
 */
package account;

import android.os.IBinder;

import com.google.android.gms.internal.play_billing.e_2;

// Proxy of the remote account service.
public final class AccountService extends e_2 {
    public AccountService(IBinder remote) {
        super(remote, "account.AccountService");
    }
}
