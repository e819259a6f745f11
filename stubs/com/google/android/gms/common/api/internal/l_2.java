// Stands in for the Play services result callback.
package com.google.android.gms.common.api.internal;

public interface l_2 {
    void onResult(Object result);
}
