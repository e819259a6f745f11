/*
 * Adapts a products error receiver to a Kotlin Function1, so it fits where a callback lambda is
 * expected: invoke passes the error through unchanged and returns Unit.
 */
package app.purchases;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Kind 0: passes a failed products query on to the fetch's failure receiver.
public final class PurchaseErrorHandler implements Function1<Object, Unit> {
  private final c9.ProductsErrorReceiver receiver;

  public PurchaseErrorHandler(c9.ProductsErrorReceiver receiver, int kind) {
    this.receiver = receiver;
  }

  @Override
  public Unit invoke(Object error) {
    receiver.onError(error);
    return Unit.INSTANCE;
  }
}
