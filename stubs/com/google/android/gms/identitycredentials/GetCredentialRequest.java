// Stands in for the services library's credential request: the requested types and their data.
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class GetCredentialRequest implements Parcelable {
    private final String type;
    private final Bundle data;

    public GetCredentialRequest(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This stub has no CREATOR, so these fields cannot be unparcelled, unlike the services
        // class.
        dest.writeString(type);
        dest.writeBundle(data);
    }
}
