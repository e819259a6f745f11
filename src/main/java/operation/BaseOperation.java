package operation;

import app.bridge2.ResultSink;

// One call to perform: its method, arguments and where its result goes.
public abstract class BaseOperation {
   public final int kind;

   protected BaseOperation(int kind) {
      this.kind = kind;
   }

   public abstract Object getArgument(String name);

   public abstract String getMethod();

   public abstract ResultSink getResult();

   public abstract boolean hasTransactionId();

   public boolean isWrapped() {
      return false;
   }
}
