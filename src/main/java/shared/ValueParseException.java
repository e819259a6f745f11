/*
 * A checked exception, so callers must handle or declare parse failures.
 */
package shared;

/** A value could not be parsed. */
public final class ValueParseException extends Exception {
    public ValueParseException(String message) {
        super(message);
    }
}
