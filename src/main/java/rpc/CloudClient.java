/*
 * API is this api's name constant. The constructor takes a context, api name, options and settings
 * but uses none of them.
 */
package rpc;

import android.content.Context;
import com.google.android.gms.common.api.b_2;
import com.google.android.gms.common.api.h_2;

// The client of the cloud messaging rpc api; token requests go through the rpc holder, so it keeps nothing.
public final class CloudClient {
    public static final String API = "Cloud.API";

    public CloudClient(Context context, String api, b_2 options, h_2 settings) {
    }
}
