/*
 * Wraps a binder in an IdentityService proxy and hands that proxy to the base client.
 */
package identity;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.common.internal.a_2;

// Client connected to the identity service.
public final class IdentityClient extends a_2 {
    public IdentityClient(IBinder remote) {
        super(new IdentityService(remote));
    }

    // The client of an app context; its binder stays local until a service is bound.
    public static IdentityClient obtain(Context context) {
        // The descriptor given to the new local Binder is the app's package name.
        return new IdentityClient(new Binder(context.getPackageName()));
    }
}
