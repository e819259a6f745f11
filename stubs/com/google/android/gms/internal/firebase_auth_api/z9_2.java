// Stands in for the auth SDK's request helpers: JSON fields and the Accept-Language value.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public final class z9_2 {
    public static void H(JSONObject object, String key, String value) throws JSONException {
        object.put(key, value);
    }

    // The default locale as a language tag, e.g. "en-US".
    public static String r() {
        return Locale.getDefault().toLanguageTag();
    }
}
