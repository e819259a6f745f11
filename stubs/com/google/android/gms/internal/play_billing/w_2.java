// Stands in for the billing library's logging and intent helpers.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class w_2 {
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    // The billing response code an activity result carries; 6 (error) when there is none.
    public static Response e(Intent intent, String tag) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            h(tag, "Got null intent or extras");
            return new Response(6);
        }
        return new Response(extras.getInt("RESPONSE_CODE", 6));
    }

    public static final class Response {
        public final int a;

        Response(int a) {
            this.a = a;
        }
    }
}
