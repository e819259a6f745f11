/*
 * Carries the one-time password as given, for use wherever a factor assertion is accepted.
 */
package multifactor;

// A TOTP second factor: the one-time password from the authenticator.
public final class TotpAssertion implements FactorAssertion {
   public final String oneTimePassword;

   public TotpAssertion(String oneTimePassword) {
      this.oneTimePassword = oneTimePassword;
   }
}
