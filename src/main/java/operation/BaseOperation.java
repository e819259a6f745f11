/*
 * Describes a call: subclasses supply the method, named arguments, result sink and transaction-id
 * flag, and isWrapped stays false unless overridden.
 */
package operation;

import app.bridge2.ResultSink;

// One call to perform: its method, arguments and where its result goes.
public abstract class BaseOperation {
   protected BaseOperation(int kind) {
   }

   public abstract Object getArgument(String name);

   public abstract String getMethod();

   public abstract ResultSink getResult();

   public abstract boolean hasTransactionId();

   public boolean isWrapped() {
      return false;
   }
}
