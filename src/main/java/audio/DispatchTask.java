/*
 * Runnable that carries one audio event's data so it can be delivered later on whatever thread
 * runs it; dispatcher.listener is read only when run() executes.
 */
package audio;

import rendering.AudioEventDispatcher;

/** Delivers one audio event to a dispatcher's listener: kind 0 track released, kind 1 underrun. */
public final class DispatchTask implements Runnable {
    private final AudioEventDispatcher dispatcher;
    private final int kind;
    private final TrackConfig config;
    private final int bufferSize;
    private final long bufferSizeMs;
    private final long elapsedSinceLastFeedMs;

    public DispatchTask(AudioEventDispatcher dispatcher, TrackConfig config, int kind) {
        // The buffer fields are zeroed because only the underrun branch reads them.
        this(dispatcher, kind, config, 0, 0, 0);
    }

    public DispatchTask(AudioEventDispatcher dispatcher, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        // Always kind 1, so run() reports an underrun; config stays null.
        this(dispatcher, 1, null, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    private DispatchTask(AudioEventDispatcher dispatcher, int kind, TrackConfig config, int bufferSize,
            long bufferSizeMs, long elapsedSinceLastFeedMs) {
        this.dispatcher = dispatcher;
        this.kind = kind;
        this.config = config;
        this.bufferSize = bufferSize;
        this.bufferSizeMs = bufferSizeMs;
        this.elapsedSinceLastFeedMs = elapsedSinceLastFeedMs;
    }

    @Override
    public void run() {
        // Only kind 0 reports a release; any other kind, even one given to the config constructor,
        // reports an underrun with the stored buffer values.
        switch (kind) {
            case 0:
                dispatcher.listener.onTrackReleased(config);
                return;
            default:
                dispatcher.listener.onUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
        }
    }
}
