/*
 * Single-method callback that is handed one ResultValue.
 */
package functions;

import values.ResultValue;

/** Callback that receives the outcome of one call. */
public interface UserResult {
    void invoke(ResultValue result);
}
