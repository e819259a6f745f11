/*
 * Static-only class; fire() returns at once with no effect.
 */
package appcheck;

// Hook run when an app check provider is present; no token source is registered here, so it adds nothing.
public final class TokenHook {
    private TokenHook() {
    }

    public static void fire() {
    }
}
