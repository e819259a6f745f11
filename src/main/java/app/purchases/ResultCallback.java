/*
 * Single-method callback taking a finished result of any type.
 */
package app.purchases;

// Receives a finished result.
public interface ResultCallback {
  void invoke(Object result);
}
