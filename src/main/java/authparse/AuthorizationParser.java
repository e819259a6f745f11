package authparse;

import android.content.Intent;

import authdata.AuthorizationData;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.d;

/** Reads an authorization result from its intent; a missing intent or a failed status throws. */
public final class AuthorizationParser {
    private AuthorizationParser() {
    }

    public static AuthorizationData fromIntent(Intent data) throws d {
        if (data == null) {
            throw new d(new Status(10, "No authorization result"));
        }
        int status = data.getIntExtra("status", 0);
        if (status != 0) {
            throw new d(new Status(status, data.getStringExtra("statusMessage")));
        }
        return new AuthorizationData(data.getStringExtra("serverAuthCode"), data.getStringExtra("account"),
                data.getStringArrayListExtra("grantedScopes"));
    }
}
