/*
 * Subclass of a_2 that wraps the given binder in a CredentialServiceProxy and hands it to the
 * superclass.
 */
package credentials;

import android.os.IBinder;

import com.google.android.gms.common.internal.a_2;

// Client connected to the credential service.
public final class CredentialClient extends a_2 {
    public CredentialClient(IBinder remote) {
        super(new CredentialServiceProxy(remote));
    }
}
