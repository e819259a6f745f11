/*
 * Base class with no fields; the constructor stores nothing from kind.
 */
package lookup;

/** Companion of a code-backed enum; kind names the enum. */
public class CodeLookup {
    public CodeLookup(int kind) {
    }
}
