/*
 * Adds nothing to CodeLookup; the constructor only forwards the kind.
 */
package registry;

import lookup.CodeLookup;

/** Companion of a code-backed enum; kind names the enum. */
public final class CodeRegistry extends CodeLookup {
    public CodeRegistry(int kind) {
        super(kind);
    }
}
