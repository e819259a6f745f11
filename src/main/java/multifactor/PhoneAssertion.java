/*
 * Wraps a phone credential so it can serve as a factor assertion.
 */
package multifactor;

// A phone second factor.
public final class PhoneAssertion implements FactorAssertion {
   public final PhoneCredential credential;

   public PhoneAssertion(PhoneCredential credential) {
      this.credential = credential;
   }
}
