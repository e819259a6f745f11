/*
 * Factory for the default call options; every call to defaults() builds a new, unshared options
 * object.
 */
package account;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.api.f_2;

// Call options the account service gets with every request.
public final class AccountOptions {
    public static e_2 defaults() {
        return new e_2(new f_2(-1, -1, 0, true), false);
    }
}
