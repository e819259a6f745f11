// Stands in for an immutable byte string holding a serialized key value.
package com.google.android.gms.internal.firebase_auth_api;

public record x2_2(byte[] bytes) {
}
