/*
 * A Binder that bridges one incoming transaction to a TaskCompletionSource: the first int read
 * from the parcel decides between completing the task with the following Bundle or failing it.
 */
package credentials;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

// Binder a service calls back on with a status code and a result bundle: status 0 completes the task with
// the bundle, any other status fails it.
public class ShareState extends Binder {
    private final TaskCompletionSource<Object> source;

    public ShareState(int kind, TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        int status = data.readInt();
        if (status == 0) {
            // Reading with this class's loader lets Parcelable values inside the bundle be
            // unmarshalled.
            source.setResult(data.readBundle(getClass().getClassLoader()));
        } else {
            source.setException(new IllegalStateException("Service failed with status " + status));
        }
        // Every code reports handled; a second transaction throws, since a completed task rejects
        // another result.
        return true;
    }
}
