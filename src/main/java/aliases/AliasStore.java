package aliases;

// Verifies stored aliases.
public interface AliasStore {
}
