// Stands in for the auth SDK's backend call callback: a response or a failure message.
package com.google.android.gms.internal.firebase_auth_api;

public interface q0_2 {
    void o(j0_2 response);

    void zza_2(String message);
}
