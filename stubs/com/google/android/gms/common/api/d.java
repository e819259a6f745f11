// Stands in for the gms API exception of a failed call (its status).
package com.google.android.gms.common.api;

public class d extends ApiException {
    public d(Status status) {
        super(status);
    }
}
