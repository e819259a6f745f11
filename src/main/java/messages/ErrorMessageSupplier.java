package messages;

import diagnostics.ErrorCode;

// Builds the log message for a failure on demand; kind 1 reports a failed load.
public final class ErrorMessageSupplier {
    private final ErrorCode code;
    private final Throwable error;
    private final int kind;

    public ErrorMessageSupplier(ErrorCode code, Throwable error, int kind) {
        this.code = code;
        this.error = error;
        this.kind = kind;
    }

    public String invoke() {
        switch (kind) {
            case 1:
                return "Loading failed (" + code + "): " + error.getMessage();
            default:
                return code + ": " + error.getMessage();
        }
    }
}
