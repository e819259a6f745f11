/*
 * Checked exception base whose message is passed unchanged to Exception.
 */
package k7;

// Base of the SDK's checked exceptions; carries a message.
public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
