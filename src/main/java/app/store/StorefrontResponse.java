/*
 * Immutable response value whose toString prints both the code and the message.
 */
package app.store;

// A storefront request's response: status code and message; a non-2xx code is also its error status.
public final class StorefrontResponse extends store.StorefrontResponse {
    public final int code;
    public final String message;

    public StorefrontResponse(int code, String message) {
        // The status is worked out before the fields are set: 200 through 299 give null, so 204
        // carries no status, while 404 gets one.
        super(code >= 200 && code <= 299 ? null : new Status(code, message));
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "StorefrontResponse(code=" + code + ", message=" + message + ")";
    }
}
