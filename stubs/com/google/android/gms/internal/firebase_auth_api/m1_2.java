// Stands in for the auth SDK's account-info response: the users it returned.
package com.google.android.gms.internal.firebase_auth_api;

public final class m1_2 implements j0_2 {
    public final n1_2 a = new n1_2();
}
