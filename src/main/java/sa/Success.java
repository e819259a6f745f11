/*
 * Immutable Outcome subclass; value is untyped and may be null.
 */
package sa;

// A successful outcome carrying its value.
public final class Success extends Outcome {
    public final Object value;

    public Success(Object value) {
        this.value = value;
    }
}
