/*
 * A single public mutable field that callers read and replace directly.
 */
package holders;

// Holds a listener until it is cleared.
public final class Holder {
    public Object value;
}
