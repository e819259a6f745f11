package app.credentials;

/** A Google ID credential: the account id and its ID token. */
public record StorefrontResult(String id, String idToken) {
}
