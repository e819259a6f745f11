/*
 * Holds a replaceable reply and an AtomicBoolean flag that starts false, so concurrent callers can
 * test and set it atomically.
 */
package bb;

import java.util.concurrent.atomic.AtomicBoolean;
import views.CallResult;

// The pending share call's reply and whether it has been answered.
public final class ShareResultHolder {
    public CallResult result;
    public final AtomicBoolean answered = new AtomicBoolean(false);

    public ShareResultHolder(CallResult result) {
        this.result = result;
    }
}
