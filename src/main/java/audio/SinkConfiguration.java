/*
 * Immutable value combining a frame size with an OutputConfig, both fixed at construction.
 */
package audio;

/** A sink configuration: frame size in bytes (-1 when unknown) and its output config. */
public final class SinkConfiguration {
    /**
     * Check for -1 before treating this as a byte count.
     */
    public final int frameSize;
    public final OutputConfig outputConfig;

    public SinkConfiguration(int frameSize, OutputConfig outputConfig) {
        this.frameSize = frameSize;
        this.outputConfig = outputConfig;
    }
}
