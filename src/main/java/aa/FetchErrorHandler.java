/*
 * Error callback that logs a failed fetch, then forwards the same error object to a wrapped
 * function and returns Unit.
 */
package aa;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Kind 4: a failed mapping or purchases fetch; logged, then passed to the calculation's error callback.
public final class FetchErrorHandler implements Function1<Object, Object> {
    private final Function1 onError;

    public FetchErrorHandler(int kind, a2.d source, Function1 onError) {
        this.onError = onError;
    }

    @Override
    public Object invoke(Object error) {
        // Logging comes first, so the failure is recorded even if the forwarded callback throws.
        diagnostics.Diagnostics.logger.error("Offline customer info failed: " + error, null);
        onError.invoke(error);
        return Unit.INSTANCE;
    }
}
