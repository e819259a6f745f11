/*
 * Immutable value holder whose account name is set once in the constructor.
 */
package account;

// A request to the account service for the named account.
public final class AccountRequest {
    public final String accountName;

    public AccountRequest(String accountName) {
        this.accountName = accountName;
    }
}
