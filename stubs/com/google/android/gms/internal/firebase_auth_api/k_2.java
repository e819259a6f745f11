// Stands in for the auth client's request callback: forwards to the caller's callback and carries the backend client d.
package com.google.android.gms.internal.firebase_auth_api;

public final class k_2 implements q0_2 {
    public final f9_2 d;
    private final q0_2 target;

    public k_2(f9_2 d, q0_2 target) {
        this.d = d;
        this.target = target;
    }

    @Override
    public void o(j0_2 response) {
        target.o(response);
    }

    @Override
    public void zza_2(String message) {
        target.zza_2(message);
    }
}
