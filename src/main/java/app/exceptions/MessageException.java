package app.exceptions;

import k7.SdkException;

/**
 * An exception that carries only a message, passed unchanged to SdkException.
 */
public final class MessageException extends SdkException {
  public MessageException(String message) {
    super(message);
  }
}
