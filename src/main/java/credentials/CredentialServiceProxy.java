/*
 * Wraps a remote IBinder; transact forwards a prepared parcel and a transaction code to the
 * inherited j.
 */
package credentials;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.play_billing.e_2;

// Proxy of the remote credential service; callers write the interface token themselves.
public final class CredentialServiceProxy extends e_2 implements CredentialService {
    public CredentialServiceProxy(IBinder remote) {
        super(remote, "");
    }

    /**
     * The parcel must already hold its arguments before this is called.
     */
    public void transact(Parcel parcel, int code) {
        j(parcel, code);
    }
}
