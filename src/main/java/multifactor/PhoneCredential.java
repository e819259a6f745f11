/*
 * Holds a verification id and SMS code and is built only through create; neither value is checked,
 * so nulls pass through.
 */
package multifactor;

// A phone verification id with the code sent to the phone.
public final class PhoneCredential {
   public final String verificationId;
   public final String smsCode;

   private PhoneCredential(String verificationId, String smsCode) {
      this.verificationId = verificationId;
      this.smsCode = smsCode;
   }

   public static PhoneCredential create(String verificationId, String smsCode) {
      return new PhoneCredential(verificationId, smsCode);
   }
}
