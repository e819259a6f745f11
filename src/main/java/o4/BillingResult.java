/*
 * Carries a billing call's response code, which callers compare with 0 to detect success.
 */
package o4;

// The outcome of a billing call: its response code, 0 when it succeeded.
public class BillingResult {
    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
