/*
 * Keeps the intent and billing result so the message string is built only when invoke() runs.
 */
package app.store;

import o4.BillingResult;
import diagnostics.ErrorCode;

// Kind 0: the message for a billing setup result that arrives after one was already handled.
public final class SetupHandledMessage {
    private final ErrorCode intent;
    private final BillingResult result;

    public SetupHandledMessage(ErrorCode intent, BillingResult result, int kind) {
        this.intent = intent;
        this.result = result;
    }

    public String invoke() {
        // For an intent named X and response code 3, this gives "X: billing setup already handled;
        // ignoring response code 3.".
        return intent.name() + ": billing setup already handled; ignoring response code " + result.responseCode + ".";
    }
}
