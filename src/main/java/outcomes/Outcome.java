package outcomes;

// The result of a request: its value, or the error that stopped it.
public record Outcome(Object value, Exception error) {
}
