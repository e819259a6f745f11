// Stands in for the services api-options type: N is the "no options" value.
package com.google.android.gms.common.api;

public final class b_2 {
    public static final b_2 N = new b_2();

    private b_2() {
    }
}
