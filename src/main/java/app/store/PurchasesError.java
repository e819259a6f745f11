/*
 * Immutable error value; toString joins code and message with a colon, e.g. "UnsupportedError: not
 * available".
 */
package app.store;

// A purchases error: its code and message.
public final class PurchasesError {
    public final PurchasesErrorCode code;
    public final String message;

    public PurchasesError(PurchasesErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
