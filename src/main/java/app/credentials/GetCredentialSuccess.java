/*
 * Value type wrapping the StorefrontResult from a successful credential request, with equality,
 * hashing and string form based only on that credential.
 */
package app.credentials;

import equality.ObjectHelpers;

/** The result of a successful credential request. */
public final class GetCredentialSuccess extends GetCredentialResult {
  public final StorefrontResult credential;

  public GetCredentialSuccess(StorefrontResult credential) {
    this.credential = credential;
  }

  @Override
  public final boolean equals(Object other) {
    if (other != null && other.getClass().equals(GetCredentialSuccess.class)) {
      // The same reference returns true at once; any other instance of this exact class is equal
      // when its credential is equal.
      if (this == other) {
        return true;
      }
      GetCredentialSuccess success = (GetCredentialSuccess) other;
      return ObjectHelpers.areEqual(credential, success.credential);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int hash = GetCredentialSuccess.class.hashCode() * 31;
    // The class hash times 31 plus the credential's hash, so equal credentials give equal hashes.
    return ObjectHelpers.hashOf(credential) + hash;
  }

  @Override
  public final String toString() {
    return "GetCredentialSuccess(credential=" + credential + ")";
  }
}
