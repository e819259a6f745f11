// Stands in for the auth backend client: answers account-update requests from their content, no network.
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;
import messaging.MessagingHelper;

public final class f9_2 {
    // Sends the update; its response is applied to the user and stored before the callback hears of it.
    public static void x(b0_2 store, q0_2 callback, o1_2 user, r1_2 token, z1_2 request, f9_2 api) {
        api.h(request, user, new MessagingHelper(store, callback, user, token, request, api));
    }

    // No id token: INVALID_ID_TOKEN. Else the user's providers minus those in the request's list j, and
    // fresh tokens, derived from the old id token and the new password, when the request sets a password.
    public void h(z1_2 request, o1_2 user, q0_2 callback) {
        if (TextUtils.isEmpty((String) request.b)) {
            callback.zza_2("INVALID_ID_TOKEN");
            return;
        }
        b2_2 response = new b2_2();
        response.b = new n1_2();
        if (user.f != null) {
            for (Object provider : user.f.a) {
                if (!((n1_2) request.j).a.contains(((u1_2) provider).d)) {
                    response.b.a.add(provider);
                }
            }
        }
        if (!TextUtils.isEmpty((String) request.e)) {
            String stamp = Integer.toHexString((request.b + ":" + request.e).hashCode());
            response.c = "id-" + stamp;
            response.d = "refresh-" + stamp;
            response.e = 3600L;
        }
        callback.o(response);
    }
}
