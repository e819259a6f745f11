package app.exceptions;

import k7.j_2;

/**
 * An exception that carries only a message, passed unchanged to j_2.
 */
public final class MessageException extends j_2 {
  public MessageException(String message) {
    super(message);
  }
}
