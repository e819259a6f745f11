package k7;

// Base of the SDK's checked exceptions; carries a message.
public class j_2 extends Exception {
    public j_2(String message) {
        super(message);
    }
}
