/*
 * Immutable holder set once by its constructor; OutputEvent and SinkConfiguration each carry one.
 */
package audio;

/** An output's encoding and buffer size in bytes. */
public final class OutputConfig {
    public final int encoding;
    public final int bufferSize;

    public OutputConfig(int encoding, int bufferSize) {
        this.encoding = encoding;
        this.bufferSize = bufferSize;
    }
}
