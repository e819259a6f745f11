/*
 * Formats a notice that a late completion was ignored, choosing the wording by kind and appending
 * the code.
 */
package messages;

import diagnostics.ErrorCode;

// Builds a log message on demand; the kind picks the text.
public final class MessageSupplier {
    private final ErrorCode code;
    private final int kind;

    public MessageSupplier(ErrorCode code, int kind) {
        this.code = code;
        this.kind = kind;
    }

    public String invoke() {
        String path;
        // Any kind other than 26 or 27 gets the failure wording; for example, kind 26 with code C
        // ends the text with after loading (C).
        switch (kind) {
            case 26:
                path = "after loading";
                break;
            case 27:
                path = "after an invalid argument";
                break;
            default:
                path = "after a failure";
                break;
        }
        return "Callbacks already completed, ignoring the completion " + path + " (" + code + ")";
    }
}
