// Stands in for a key's output-prefix type; e is RAW (no prefix, no id requirement).
package com.google.android.gms.internal.firebase_auth_api;

public enum l5_2 {
    b, e
}
