// Stands in for the services library's call settings written into request options.
package com.google.android.gms.common.api;

public final class f_2 {
    public final int a;
    public final int b;
    public final int c;
    public final boolean d;

    public f_2(int a, int b, int c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
