/*
 * Value type for a failed credential request that holds the error type, message and details. Its
 * equals, hashCode and toString all use those three fields, so two failures with the same values
 * compare equal and hash alike.
 */
package app.credentials;

import equality.ObjectHelpers;

/** The details of a get credential failure. */
public final class GetCredentialFailure extends GetCredentialResult {
  public final GetCredentialErrorType type;
  public final String message;
  public final String details;

  public GetCredentialFailure(GetCredentialErrorType type, String message, String details) {
    this.type = type;
    this.message = message;
    this.details = details;
  }

  @Override
  public final boolean equals(Object other) {
    // Requires the exact class. The same reference returns true without comparing fields; any
    // other instance must match on all three fields.
    if (other != null && other.getClass().equals(GetCredentialFailure.class)) {
      if (this != other) {
        GetCredentialFailure failure = (GetCredentialFailure) other;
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
    // The hash chain multiplies by 31 before each field is added, following the field order that
    // equals checks.
    int hash = GetCredentialFailure.class.hashCode() * 31;
    int hash1 = (ObjectHelpers.hashOf(type) + hash) * 31;
    int hash2 = (ObjectHelpers.hashOf(message) + hash1) * 31;
    return ObjectHelpers.hashOf(details) + hash2;
  }

  @Override
  public final String toString() {
    return new StringBuilder("GetCredentialFailure(type=").append(type).append(", message=")
        .append(message).append(", details=").append(details).append(")").toString();
  }
}
