/*
 * Proxy created with the descriptor "identity.IdentityService"; obtainParcel and transact only
 * forward to the inherited i() and j().
 */
package identity;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.play_billing.e_2;

// Proxy of the remote identity service.
public final class IdentityService extends e_2 {
    public IdentityService(IBinder remote) {
        super(remote, "identity.IdentityService");
    }

    public Parcel obtainParcel() {
        return i();
    }

    public void transact(Parcel parcel, int code) {
        j(parcel, code);
    }
}
