package pairs;

// One key and its value.
public record KeyValue(String key, Object value) {
}
