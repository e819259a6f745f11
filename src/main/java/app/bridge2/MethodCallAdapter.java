/*
 * Adapts an IncomingCall into a BaseOperation, so shared operation code can read the method name
 * and arguments and reply through a PurchasesCallbackWrapper built around the channel's
 * ReplyHandler. The raw argument object may be a Map or a JSONObject, and hasTransactionId handles
 * both.
 */
package app.bridge2;

import channel.IncomingCall;
import channel.ReplyHandler;

import checks.ArgumentChecks;

import java.util.Map;

import operation.BaseOperation;

import org.json.JSONObject;

import purchases.internal.PurchasesCallbackWrapper;

public final class MethodCallAdapter extends BaseOperation {

  /** The method call to unwrap */
  public final IncomingCall methodCall;

  /** Our result handler */
  public final PurchasesCallbackWrapper resultHandler;

  /**
   * Constructor
   *
   * @param methodCall The method call to unwrap
   * @param result Our result handler
   */
  public MethodCallAdapter(final IncomingCall methodCall, final ReplyHandler result) {
    super(23);
    this.methodCall = methodCall;
    // The wrapper is built once here, so every getResult call returns this same sink.
    resultHandler = new PurchasesCallbackWrapper(result);
  }

  @Override
  public final Object getArgument(final String name) {
    return methodCall.argument(name);
  }

  @Override
  public final String getMethod() {
    return (String) methodCall.method;
  }

  @Override
  public final ResultSink getResult() {
    return resultHandler;
  }

  @Override
  public final boolean hasTransactionId() {
    final Object arguments = methodCall.arguments;

    // Null arguments count as having no transaction id. Any type other than Map or JSONObject is
    // passed to ArgumentChecks.reportUnsupported and is then treated as having none.
    if (arguments == null) return false;
    if (arguments instanceof Map) {
      return ((Map) arguments).containsKey("transactionId");
    }
    if (arguments instanceof JSONObject) {
      return ((JSONObject) arguments).has("transactionId");
    }
    ArgumentChecks.reportUnsupported();
    return false;
  }
}
