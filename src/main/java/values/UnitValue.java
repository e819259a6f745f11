/*
 * The private constructor leaves INSTANCE as the only object, so callers may compare by identity.
 */
package values;

/** The single value of a call that succeeds without a result. */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
