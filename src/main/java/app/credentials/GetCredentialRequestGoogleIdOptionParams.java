/*
 * Immutable pair of boolean flags for the Google ID option of a credential request, with equality,
 * hashing and string form over both flags.
 */
package app.credentials;

import equality.ObjectHelpers;

/**
 * Google ID option parameters of a credential request.
 */
public final class GetCredentialRequestGoogleIdOptionParams {
  /** Whether to limit the accounts shown to only authorized accounts. */
  public final boolean filterToAuthorized;

  /** Whether to enable auto select for the request. */
  public final boolean autoSelectEnabled;

  public GetCredentialRequestGoogleIdOptionParams(boolean filterToAuthorized, boolean autoSelectEnabled) {
    this.filterToAuthorized = filterToAuthorized;
    this.autoSelectEnabled = autoSelectEnabled;
  }

  @Override
  public final boolean equals(Object other) {
    if (other != null && other.getClass().equals(GetCredentialRequestGoogleIdOptionParams.class)) {
      if (this != other) {
        GetCredentialRequestGoogleIdOptionParams params = (GetCredentialRequestGoogleIdOptionParams) other;
        // Two instances are equal only when both flags match, so at most four distinct values of
        // this type exist.
        if (!ObjectHelpers.areEqual(filterToAuthorized, params.filterToAuthorized)
            || !ObjectHelpers.areEqual(autoSelectEnabled, params.autoSelectEnabled)) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Computes (classHash * 31 + hash(filterToAuthorized)) * 31 + hash(autoSelectEnabled), so the
    // flags are combined in declaration order.
    int hash = GetCredentialRequestGoogleIdOptionParams.class.hashCode() * 31;
    int hash1 = (ObjectHelpers.hashOf(filterToAuthorized) + hash) * 31;
    return ObjectHelpers.hashOf(autoSelectEnabled) + hash1;
  }

  @Override
  public final String toString() {
    // For example, filterToAuthorized true and autoSelectEnabled false give
    // "GetCredentialRequestGoogleIdOptionParams(filterToAuthorized=true,
    // autoSelectEnabled=false)".
    return "GetCredentialRequestGoogleIdOptionParams(filterToAuthorized=" + filterToAuthorized
        + ", autoSelectEnabled=" + autoSelectEnabled + ")";
  }
}
