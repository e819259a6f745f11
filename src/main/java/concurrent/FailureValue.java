/*
 * Stored as a FutureBase value; get rethrows its cause inside ExecutionException.
 */
package concurrent;

// The value of a future that failed: its cause.
public final class FailureValue {
    public final Throwable cause;

    public FailureValue(Throwable cause) {
        this.cause = cause;
    }
}
