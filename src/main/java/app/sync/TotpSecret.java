/*
 * Immutable value: the key, hash algorithm name, interval, code length and enrollment deadline are
 * fixed at construction and cannot change afterwards.
 */
package app.sync;

// A generated TOTP secret and the rules its codes follow.
public final class TotpSecret {
   public final String secretKey;
   public final String hashAlgorithm;
   public final long codeIntervalSeconds;
   public final long codeLength;
   public final long enrollmentDeadline;

   public TotpSecret(String secretKey, String hashAlgorithm, long codeIntervalSeconds, long codeLength, long enrollmentDeadline) {
      this.secretKey = secretKey;
      this.hashAlgorithm = hashAlgorithm;
      this.codeIntervalSeconds = codeIntervalSeconds;
      this.codeLength = codeLength;
      this.enrollmentDeadline = enrollmentDeadline;
   }
}
