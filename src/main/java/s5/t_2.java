package s5;

// Argument checks.
public final class t_2 {
    // Returns value when it is neither null nor empty; otherwise throws with the message.
    public static String f(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
