package app.bridge2;

/**
 * Handles success and error results of an operation.
 */
public interface ResultSink {
  /**
   * @param result The created result
   */
  void success(Object result);

  /**
   * @param code Error code
   * @param message Diagnostic message
   * @param details Error details
   */
  void error(Object code, String message, Object details);
}
