/*
 * Singleton; the private constructor makes a the only instance, so identity checks work.
 */
package app.store;

// The single "done, nothing to report" value.
public final class d4_2 {
    public static final d4_2 a = new d4_2();

    private d4_2() {
    }
}
