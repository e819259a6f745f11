/*
 * Builds a log line on demand: invoke prefixes the ErrorCode's name to fixed text and the
 * exception's message.
 */
package b9;

import diagnostics.ErrorCode;

// Kind 2: the message for a feature check that failed with the given exception.
public final class FeatureCheckMessage {
    private final ErrorCode intent;
    private final Throwable error;

    public FeatureCheckMessage(ErrorCode intent, Throwable error, int kind) {
        this.intent = intent;
        this.error = error;
    }

    public String invoke() {
        // A null exception message is rendered by string concatenation as "null".
        return intent.name() + ": checking feature support failed: " + error.getMessage();
    }
}
