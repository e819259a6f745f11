// Stands in for the auth SDK's phone-auth setup, run before a phone request; the stand-in needs none.
package com.google.android.gms.internal.firebase_auth_api;

public final class s0_2 {
    private s0_2() {
    }

    public static void a() {
    }
}
