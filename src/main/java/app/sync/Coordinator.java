/*
 * Result sink that records rather than forwards: a later call overwrites earlier values.
 */
package app.sync;

import app.bridge2.ResultSink;

// Collects an operation's outcome: primary holds the result; secondary, store and extra the error's
// code, message and details.
public final class Coordinator implements ResultSink {
   public Object primary;
   public Object secondary;
   public Object store;
   public Object extra;

   @Override
   public void success(Object result) {
      // Success leaves the error fields as they were, so both sets can end up filled.
      primary = result;
   }

   @Override
   public void error(Object code, String message, Object details) {
      secondary = code;
      store = message;
      extra = details;
   }
}
