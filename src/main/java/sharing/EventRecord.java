package sharing;

// A recorded share event.
public record EventRecord(String name) {
}
