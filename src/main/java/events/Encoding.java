package events;

// Names the wire encoding of event bytes.
public record Encoding(String name) {
}
