package app.store;

// The level-named logger the dispatcher writes through; r0 writes the lines.
public class Logger2 extends r0 {
    public void debug(String tag, String message) {
        o(tag, message);
    }

    public void info(String tag, String message) {
        k(tag, message);
    }

    public void warn(String tag, String message) {
        d(tag, message);
    }

    public void error(String message, Throwable error) {
        h(message, error);
    }
}
