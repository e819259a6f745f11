// Stands in for the services library's result callback.
package com.google.android.gms.common.api.internal;

public interface l_2 {
    void onResult(Object result);
}
