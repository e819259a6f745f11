// Stands in for the key-material type of a serialized key.
package com.google.android.gms.internal.firebase_auth_api;

public enum c5_2 {
    a
}
