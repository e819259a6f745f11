/*
 * Turns an activity-result Intent into AuthorizationData in one static step: reject a null intent,
 * reject a nonzero status extra, then copy the three result extras.
 */
package authparse;

import android.content.Intent;

import authdata.AuthorizationData;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ApiException;

/** Reads an authorization result from its intent; a missing intent or a failed status throws. */
public final class AuthorizationParser {
    private AuthorizationParser() {
    }

    public static AuthorizationData fromIntent(Intent data) throws ApiException {
        if (data == null) {
            throw new ApiException(new Status(10, "No authorization result"));
        }
        // A missing status extra defaults to 0, so an intent without one counts as success.
        int status = data.getIntExtra("status", 0);
        if (status != 0) {
            // The nonzero code becomes the ApiException's status code, and the statusMessage extra
            // its message.
            throw new ApiException(new Status(status, data.getStringExtra("statusMessage")));
        }
        return new AuthorizationData(data.getStringExtra("serverAuthCode"), data.getStringExtra("account"),
                data.getStringArrayListExtra("grantedScopes"));
    }
}
