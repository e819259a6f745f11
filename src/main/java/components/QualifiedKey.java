package components;

// A dependency key: a type, optionally narrowed by a qualifier annotation.
public record QualifiedKey(Class<?> qualifier, Class<?> type) {
}
