package app.credentials;

/** Outcome of a get credential call: a success or a failure. */
public abstract class GetCredentialResult {
}
