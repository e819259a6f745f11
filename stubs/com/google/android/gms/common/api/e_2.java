// Stands in for the services library's call options parcelled after a request.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class e_2 implements Parcelable {
    public final f_2 a;
    public final boolean b;
    public boolean c = true;

    public e_2(f_2 a, boolean b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a.a);
        dest.writeInt(a.b);
        dest.writeInt(a.c);
        dest.writeBoolean(a.d);
        dest.writeBoolean(b);
        dest.writeBoolean(c);
    }
}
