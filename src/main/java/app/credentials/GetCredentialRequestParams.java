/*
 * Immutable bundle of the inputs for a Google ID credential request: whether to use the button
 * flow, the nested option flags, the server client id, the hosted domain and the nonce. Equality
 * and hashing cover all five fields and use the nested params' own equals and hashCode for the
 * option flags. toString lists the fields in declaration order.
 */
package app.credentials;

import equality.ObjectHelpers;

/**
 * The parameters for getting a Google ID credential.
 */
public final class GetCredentialRequestParams {
  public final boolean useButtonFlow;
  /**
   * Compared through its own equals, so two requests holding distinct but equal option objects are
   * still equal.
   */
  public final GetCredentialRequestGoogleIdOptionParams googleIdOptionParams;
  public final String serverClientId;
  public final String hostedDomain;
  public final String nonce;

  public GetCredentialRequestParams(
      boolean useButtonFlow,
      GetCredentialRequestGoogleIdOptionParams googleIdOptionParams,
      String serverClientId,
      String hostedDomain,
      String nonce) {
    this.useButtonFlow = useButtonFlow;
    this.googleIdOptionParams = googleIdOptionParams;
    this.serverClientId = serverClientId;
    this.hostedDomain = hostedDomain;
    this.nonce = nonce;
  }

  @Override
  public final boolean equals(Object other) {
    if (other != null && other.getClass().equals(GetCredentialRequestParams.class)) {
      if (this != other) {
        GetCredentialRequestParams params = (GetCredentialRequestParams) other;
        // All five fields must match, and the checks stop at the first field that differs.
        if (!ObjectHelpers.areEqual(useButtonFlow, params.useButtonFlow)
            || !ObjectHelpers.areEqual(googleIdOptionParams, params.googleIdOptionParams)
            || !ObjectHelpers.areEqual(serverClientId, params.serverClientId)
            || !ObjectHelpers.areEqual(hostedDomain, params.hostedDomain)
            || !ObjectHelpers.areEqual(nonce, params.nonce)) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each step multiplies the running value by 31 and then adds the next field's hash, in the
    // same order that equals checks the fields.
    int hash = GetCredentialRequestParams.class.hashCode() * 31;
    int hash1 = (ObjectHelpers.hashOf(useButtonFlow) + hash) * 31;
    int hash2 = (ObjectHelpers.hashOf(googleIdOptionParams) + hash1) * 31;
    int hash3 = (ObjectHelpers.hashOf(serverClientId) + hash2) * 31;
    int hash4 = (ObjectHelpers.hashOf(hostedDomain) + hash3) * 31;
    return ObjectHelpers.hashOf(nonce) + hash4;
  }

  @Override
  public final String toString() {
    // Uses the same name=value layout as the nested params' toString, so the nested object's text
    // appears inline right after googleIdOptionParams=.
    StringBuilder builder = new StringBuilder("GetCredentialRequestParams(useButtonFlow=");
    builder.append(useButtonFlow);
    builder.append(", googleIdOptionParams=");
    builder.append(googleIdOptionParams);
    builder.append(", serverClientId=");
    builder.append(serverClientId);
    builder.append(", hostedDomain=");
    builder.append(hostedDomain);
    builder.append(", nonce=");
    builder.append(nonce);
    builder.append(")");
    return builder.toString();
  }
}
