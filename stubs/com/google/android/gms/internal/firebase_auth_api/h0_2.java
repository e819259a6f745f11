// Stands in for the auth SDK's request whose body is written as JSON.
package com.google.android.gms.internal.firebase_auth_api;

import org.json.JSONException;

public interface h0_2 {
    String zza() throws JSONException;
}
