// Stands in for the auth SDK's list holder (provider infos, field names).
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.List;

public final class n1_2 {
    public final List a = new ArrayList();
}
