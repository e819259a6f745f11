package app.credentials;

/** Outcome of an authorize call: a success or a failure. */
public abstract class AuthorizeResult {
}
