/*
 * Immutable Outcome subclass; error is untyped and may be any object.
 */
package sa;

// A failed outcome carrying its error.
public final class Failure extends Outcome {
    public final Object error;

    public Failure(Object error) {
        this.error = error;
    }
}
