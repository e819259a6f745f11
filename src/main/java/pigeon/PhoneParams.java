/*
 * Carries a verification id and SMS code read from the channel, stored without checks.
 */
package pigeon;

// A phone verification id and SMS code from the channel.
public final class PhoneParams {
   public final String verificationId;
   public final String smsCode;

   public PhoneParams(String verificationId, String smsCode) {
      this.verificationId = verificationId;
      this.smsCode = smsCode;
   }
}
