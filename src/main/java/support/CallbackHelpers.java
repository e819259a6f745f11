/*
 * Each helper calls the callback exactly once, either wrapping the value in a ResultValue or
 * building a failure ResultValue from the error.
 */
package support;

import functions.UserResult;
import values.ResultValue;

/** Completes a UserResult with a value or a failure. */
public final class CallbackHelpers {
    private CallbackHelpers() {
    }

    public static void deliverValue(UserResult callback, Object value) {
        callback.invoke(new ResultValue(value));
    }

    public static void deliverFailure(UserResult callback, Throwable error) {
        callback.invoke(ResultValue.failure(error));
    }
}
