package app.credentials;

/** The credential of a successful get credential call. */
public final class StorefrontResult {
}
