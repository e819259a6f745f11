/*
 * Static helpers with no state.
 */
package equality;

/** Null-safe equality and hashing for value classes. */
public final class ObjectHelpers {
    private ObjectHelpers() {
    }

    public static boolean areEqual(Object a, Object b) {
        // Two nulls are equal; a null and a non-null never are.
        return a == null ? b == null : a.equals(b);
    }

    public static int hashOf(Object value) {
        // Null hashes to 0, consistent with areEqual treating nulls as equal.
        return value == null ? 0 : value.hashCode();
    }
}
