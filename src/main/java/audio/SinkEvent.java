/*
 * Immutable event carrying only the reporting sink, fixed at construction.
 */
package audio;

/** An event from an audio sink. */
public final class SinkEvent {
    public final AudioSinkImpl sink;

    public SinkEvent(AudioSinkImpl sink) {
        this.sink = sink;
    }
}
