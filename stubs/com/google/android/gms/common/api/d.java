// Stands in for Google Play services' obfuscated API exception (a failed call's status).
package com.google.android.gms.common.api;

public class d extends ApiException {
    public d(Status status) {
        super(status);
    }
}
