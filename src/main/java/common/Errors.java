/*
 * Static helper that always throws NullPointerException carrying the message.
 */
package common;

// Raises the error for a missing required value.
public final class Errors {
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
