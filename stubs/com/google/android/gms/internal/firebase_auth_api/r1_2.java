// Stands in for the auth SDK's token record.
package com.google.android.gms.internal.firebase_auth_api;

public final class r1_2 {
    public final String a;
    public final String b;
    public final Long c;
    public final String d;

    public r1_2(String a, String b, Long c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
