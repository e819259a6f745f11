package app.store;

// A storefront request's response: status code and message.
public final class StorefrontResponse {
    public final int code;
    public final String message;

    public StorefrontResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "StorefrontResponse(code=" + code + ", message=" + message + ")";
    }
}
