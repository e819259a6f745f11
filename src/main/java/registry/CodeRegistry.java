package registry;

/** Companion of a code-backed enum; kind names the enum. */
public final class CodeRegistry {
    public final int kind;

    public CodeRegistry(int kind) {
        this.kind = kind;
    }
}
