// Stands in for the auth SDK's user record: email, display name, photo, provider infos and flags.
package com.google.android.gms.internal.firebase_auth_api;

public final class o1_2 {
    public String b;
    public String d;
    public String e;
    public n1_2 f;
    public Boolean j;
    public Object k;
    public Object m;
}
