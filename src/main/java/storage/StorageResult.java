package storage;

// Result of a storage call.
public final class StorageResult {
}
