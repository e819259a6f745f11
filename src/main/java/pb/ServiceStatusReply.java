/*
 * Forwards booleans, results and errors to the reply held in result, which must be set before any
 * call.
 */
package pb;

import app.bridge2.ResultSink;
import views.CallResult;

// Answers whether location services are on, through the reply: directly, or as the sink of a settings check.
public final class ServiceStatusReply implements ResultSink {
    public CallResult result;

    public void reply(boolean enabled) {
        result.success(enabled);
    }

    @Override
    public void success(Object result) {
        this.result.success(result);
    }

    @Override
    public void error(Object code, String message, Object details) {
        // The code must be a String, or the cast throws ClassCastException.
        result.error((String) code, message, details);
    }
}
