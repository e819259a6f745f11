/*
 * Immutable; callers test status for null before reading its code and message.
 */
package store;

// A storefront call's answer; status is null when it succeeded.
public class StorefrontResponse {
    public final Status status;

    public StorefrontResponse(Status status) {
        this.status = status;
    }

    // An error status: its code and message.
    public record Status(int code, String message) {
    }
}
