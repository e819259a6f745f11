/*
 * A BillingResult subtype adding only a constructor that forwards the response code to the
 * superclass.
 */
package billing;

import o4.BillingResult;

// The result of setting up the billing connection: response code, 0 when it succeeded.
public final class ConnectionState extends BillingResult {
    public ConnectionState(int code) {
        super(code);
    }
}
