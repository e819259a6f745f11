package rpc;

import android.content.Context;
import com.google.android.gms.common.api.b_2;
import com.google.android.gms.common.api.h_2;

// The client of the cloud messaging rpc api, bound to one context.
public final class CloudClient {
    public static final String API = "Cloud.API";
    public final Context context;

    public CloudClient(Context context, String api, b_2 options, h_2 settings) {
        this.context = context;
    }
}
