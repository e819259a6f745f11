/*
 * Immutable pairing of the reporting AudioSinkImpl with an OutputConfig, both fixed at
 * construction and never reassigned.
 */
package audio;

/** An event from one output of a sink, with that output's config. */
public final class OutputEvent {
    public final AudioSinkImpl sink;
    public final OutputConfig config;

    public OutputEvent(AudioSinkImpl sink, OutputConfig config) {
        this.sink = sink;
        this.config = config;
    }
}
