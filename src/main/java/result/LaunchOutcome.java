/*
 * Immutable pair of an activity's result code and its returned Intent, which may be null.
 */
package result;

import android.content.Intent;

// The result of a launched activity: its result code and data.
public final class LaunchOutcome {
    public final int resultCode;
    public final Intent data;

    public LaunchOutcome(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
