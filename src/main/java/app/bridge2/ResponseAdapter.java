package app.bridge2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import operation.BaseOperation;

import app.sync.Coordinator;

/**
 * Operation backed by a plain argument map; its outcome is collected in a Coordinator and turned
 * into a response map only on request.
 */
public final class ResponseAdapter extends BaseOperation {

  /** The method and arguments associated with this method call */
  public final Map<String, Object> arguments;

  /** When set, no response is added to the list */
  public final boolean wrapped;

  /** The result associated with this method call */
  public final Coordinator result = new Coordinator();

  /**
   * Constructor
   *
   * @param arguments The method arguments object
   * @param wrapped When set, no response is added to the list
   */
  public ResponseAdapter(final Map<String, Object> arguments, final boolean wrapped) {
    super(23);
    this.arguments = arguments;
    this.wrapped = wrapped;
  }

  /**
   * Convert and add an error to the specified list.
   *
   * @param responses The list to add an error object to
   */
  public final void addErrorTo(final ArrayList<Object> responses) {
    if (!wrapped) {
      final Map<String, Object> responseMap = new HashMap();
      final Map<String, Object> errorMap = new HashMap();

      // Code and message are cast to String, so a non-String value in either field throws
      // ClassCastException; data is passed through as is.
      errorMap.put("code", (String) result.secondary);
      errorMap.put("message", (String) result.store);
      errorMap.put("data", result.extra);
      responseMap.put("error", errorMap);
      responses.add(responseMap);
    }
  }

  /**
   * Convert and add a result to the specified list as a success.
   *
   * @param responses The list to add success to
   */
  public final void addResultTo(final ArrayList<Object> responses) {
    if (!wrapped) {
      final Map<String, Object> responseMap = new HashMap();

      responseMap.put("result", result.primary);
      responses.add(responseMap);
    }
  }

  @Override
  public final Object getArgument(final String name) {
    return arguments.get(name);
  }

  @Override
  public final String getMethod() {
    // The method name is just the "method" entry of the same map.
    return (String) arguments.get("method");
  }

  @Override
  public final boolean isWrapped() {
    return wrapped;
  }

  @Override
  public final ResultSink getResult() {
    return result;
  }

  @Override
  public final boolean hasTransactionId() {
    // A key mapped to null still counts as present.
    return arguments.containsKey("transactionId");
  }
}
