// Stands in for the auth backend's account-update response: provider list b, new id token c, refresh token d, lifetime e.
package com.google.android.gms.internal.firebase_auth_api;

public final class b2_2 implements j0_2 {
    public n1_2 b;
    public String c;
    public String d;
    public Long e;
}
