// Stands in for the auth client's authorised-domain store.
package com.google.android.gms.internal.firebase_auth_api;

public interface j9_2 {
}
