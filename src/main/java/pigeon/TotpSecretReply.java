/*
 * An immutable carrier for a secret key and the rules for codes made from it: interval, length,
 * enrollment deadline and hash name, all stored without checks.
 */
package pigeon;

// A TOTP secret and its code rules, as sent over the channel.
public final class TotpSecretReply {
   public final long codeIntervalSeconds;
   public final long codeLength;
   public final long enrollmentDeadline;
   public final String hashAlgorithm;
   public final String secretKey;

   public TotpSecretReply(long codeIntervalSeconds, long codeLength, long enrollmentDeadline, String hashAlgorithm, String secretKey) {
      this.codeIntervalSeconds = codeIntervalSeconds;
      this.codeLength = codeLength;
      this.enrollmentDeadline = enrollmentDeadline;
      this.hashAlgorithm = hashAlgorithm;
      this.secretKey = secretKey;
   }
}
