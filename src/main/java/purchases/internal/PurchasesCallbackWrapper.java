/*
 * Adapts result-sink calls to the stored delegate, which must be a ReplyHandler: success passes
 * the result straight through, and error sends one map.
 */
package purchases.internal;

import app.bridge2.ResultSink;
import channel.ReplyHandler;
import java.util.HashMap;
import java.util.Map;

// Holds the callback a caller gave; as a ResultSink it replies through that ReplyHandler,
// an error as a map of code, message and data.
public final class PurchasesCallbackWrapper implements ResultSink {
   public final Object delegate;

   public PurchasesCallbackWrapper(Object delegate) {
      this.delegate = delegate;
   }

   @Override
   public void success(Object result) {
      ((ReplyHandler) delegate).handleKeyEvent(result);
   }

   @Override
   public void error(Object code, String message, Object details) {
      // The details go under the key data, not details.
      Map<String, Object> error = new HashMap<>();
      error.put("code", code);
      error.put("message", message);
      error.put("data", details);
      ((ReplyHandler) delegate).handleKeyEvent(error);
   }
}
