/*
 * Formats a load failure from the code and the error's message each time invoke is called; a null
 * message shows as the text null.
 */
package messages;

import diagnostics.ErrorCode;

// Builds the log message for a failure on demand; kind 1, the only one built, reports a failed load.
public final class ErrorMessageSupplier {
    private final ErrorCode code;
    private final Throwable error;

    public ErrorMessageSupplier(ErrorCode code, Throwable error, int kind) {
        this.code = code;
        this.error = error;
    }

    public String invoke() {
        return "Loading failed (" + code + "): " + error.getMessage();
    }
}
