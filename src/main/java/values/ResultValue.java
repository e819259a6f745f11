/*
 * The public constructor leaves error null and failure leaves value null. Callers tell the two
 * apart by error, since a success may carry a null value.
 */
package values;

/** The outcome of a call: a value, or the error it failed with. */
public final class ResultValue {
    public final Object value;
    public final Throwable error;

    public ResultValue(Object value) {
        this(value, null);
    }

    private ResultValue(Object value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static ResultValue failure(Throwable error) {
        return new ResultValue(null, error);
    }
}
