// Stands in for the services library's pending-listener record: a pending flag, the listener holder and the client.
package com.google.android.gms.internal.firebase_auth_api;

public final class g5_2 {
    public boolean a;
    public final Object b;
    public final Object c;

    public g5_2(boolean a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
