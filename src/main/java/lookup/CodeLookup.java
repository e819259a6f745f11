package lookup;

/** Companion of a code-backed enum; kind names the enum. */
public final class CodeLookup {
    public final int kind;

    public CodeLookup(int kind) {
        this.kind = kind;
    }
}
