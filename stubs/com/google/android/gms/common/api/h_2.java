// Stands in for the services api client settings: c is the default settings value.
package com.google.android.gms.common.api;

public final class h_2 {
    public static final h_2 c = new h_2();

    private h_2() {
    }
}
