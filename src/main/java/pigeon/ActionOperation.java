/*
 * The operations an action code may carry, with UNKNOWN listed first.
 */
package pigeon;

// What an action code lets the user do.
public enum ActionOperation {
   UNKNOWN,
   PASSWORD_RESET,
   VERIFY_EMAIL,
   RECOVER_EMAIL,
   EMAIL_SIGN_IN,
   VERIFY_AND_CHANGE_EMAIL,
   REVERT_SECOND_FACTOR_ADDITION
}
