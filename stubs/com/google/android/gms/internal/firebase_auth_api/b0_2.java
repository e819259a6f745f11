// Stands in for the auth SDK's user-state callback: a refreshed token and user, or a failure status.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

public interface b0_2 {
    void n(r1_2 token, o1_2 user);

    void a(Status status);
}
