package futures;

import concurrent.FutureBase;

// A future completed from outside.
public final class PendingFuture extends FutureBase {
}
