/*
 * Immutable pair; neither field is checked, so either may be null.
 */
package results;

// A key paired with its value.
public final class SuccessResult {
    public final Object key;
    public final Object value;

    public SuccessResult(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
