package app.credentials;

/**
 * Generic exception for credential errors.
 */
public final class CredentialException extends RuntimeException {
  /** The type of credential error */
  public final String type;

  /** The message */
  public final String message;

  /**
   * No message goes to super, so getMessage is overridden to return this field.
   */
  public CredentialException(String type, String message) {
    this.type = type;
    this.message = message;
  }

  @Override
  public final String getMessage() {
    return message;
  }
}
