/*
 * Lists the kinds of authorize failure, each with a fixed numeric code equal to its declaration
 * position, 0 to 4.
 */
package app.credentials;

import lookup.CodeLookup;

/** Types of authorize failures that can occur. */
public enum AuthorizeFailureType {
  UNAUTHORIZED(0),
  AUTHORIZE_FAILURE(1),
  PENDING_INTENT_EXCEPTION(2),
  API_EXCEPTION(3),
  NO_ACTIVITY(4);

  public static final CodeLookup COMPANION = new CodeLookup(20);
  public final int code;

  AuthorizeFailureType(int code) {
    this.code = code;
  }
}
