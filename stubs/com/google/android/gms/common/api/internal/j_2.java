// Stands in for the services library's listener key; keys compare by identity.
package com.google.android.gms.common.api.internal;

public final class j_2 {
}
