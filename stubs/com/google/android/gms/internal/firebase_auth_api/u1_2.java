// Stands in for the auth SDK's provider user info: provider id (d) and its access token (e).
package com.google.android.gms.internal.firebase_auth_api;

public final class u1_2 {
    public String d;
    public String e;

    public u1_2(String d) {
        this.d = d;
    }
}
