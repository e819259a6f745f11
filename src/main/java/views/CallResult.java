/*
 * The tests implement this anonymously to capture or print whichever method the dispatcher
 * invokes.
 */
package views;

// Result of a method call: a value, an error, or not implemented.
public interface CallResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
