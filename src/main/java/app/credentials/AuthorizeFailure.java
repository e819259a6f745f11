/*
 * Value type describing a failed authorize call by failure type, message and optional details,
 * with equals, hashCode and toString all based on those three fields.
 */
package app.credentials;

import equality.ObjectHelpers;

/** The details of an authorize failure. */
public final class AuthorizeFailure extends AuthorizeResult {
  public final AuthorizeFailureType type;
  public final String message;
  public final String details;

  public AuthorizeFailure(AuthorizeFailureType type, String message, String details) {
    this.type = type;
    this.message = message;
    this.details = details;
  }

  @Override
  public final boolean equals(Object other) {
    // Matches on the exact runtime class rather than instanceof. The same reference is equal
    // without any field checks; otherwise type, message and details must all agree.
    if (other != null && other.getClass().equals(AuthorizeFailure.class)) {
      if (this != other) {
        AuthorizeFailure failure = (AuthorizeFailure) other;
        if (!ObjectHelpers.areEqual(type, failure.type)
            || !ObjectHelpers.areEqual(message, failure.message)
            || !ObjectHelpers.areEqual(details, failure.details)) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Starts from the class hash, then adds each field's hash in turn with a multiplication by 31
    // between steps, so objects that are equal get equal hashes.
    int hash = AuthorizeFailure.class.hashCode() * 31;
    int hash1 = (ObjectHelpers.hashOf(type) + hash) * 31;
    int hash2 = (ObjectHelpers.hashOf(message) + hash1) * 31;
    return ObjectHelpers.hashOf(details) + hash2;
  }

  @Override
  public final String toString() {
    return new StringBuilder("AuthorizeFailure(type=").append(type).append(", message=")
        .append(message).append(", details=").append(details).append(")").toString();
  }
}
