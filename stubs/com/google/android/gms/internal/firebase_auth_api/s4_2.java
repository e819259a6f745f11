// Stands in for the auth client's immutable list; e is the empty list.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.AbstractList;

public final class s4_2 extends AbstractList<Object> {
    public static final s4_2 e = new s4_2();

    private s4_2() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
