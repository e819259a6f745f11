package authcore;

// Gives a value when asked.
public interface ValueSource {
}
