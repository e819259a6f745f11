// Stands in for the services library's client base: holds the interface of its connected service.
package com.google.android.gms.common.internal;

public class a_2 {
    private final Object service;

    public a_2(Object service) {
        this.service = service;
    }

    public final Object i() {
        return service;
    }
}
