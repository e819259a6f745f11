/*
 * Writes an optional parcelable behind a presence marker, so the reader can tell null from a value
 * before reading any fields.
 */
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

// Writes a parcelable into a service call: 1 then its fields, or 0 for null.
public class ParcelWriter {
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
