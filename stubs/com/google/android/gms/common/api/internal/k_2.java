// Stands in for the services library's remote call: runs against the connected client and completes the task source.
package com.google.android.gms.common.api.internal;

public interface k_2 {
    void accept(Object client, Object source);
}
