// Stands in for the auth SDK's phone-auth setup, which must run before a phone request.
package com.google.android.gms.internal.firebase_auth_api;

public final class s0_2 {
    static boolean ready;

    private s0_2() {
    }

    public static void a() {
        ready = true;
    }
}
