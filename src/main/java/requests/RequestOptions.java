/*
 * Parcelable request holder. writeToParcel writes clientId and then scopes, so any reader must
 * read them back in that same order.
 */
package requests;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// An identity request: the client id and the scopes asked for.
public final class RequestOptions implements Parcelable {
    public final String clientId;
    public final List<String> scopes;

    public RequestOptions(String clientId, List<String> scopes) {
        this.clientId = clientId;
        this.scopes = scopes;
    }

    @Override
    public int describeContents() {
        // Nothing special, such as a file descriptor, is written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeStringList(scopes);
    }
}
