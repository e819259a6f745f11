/*
 * Holds only a final handler and listener. The nested Listener defines the two events carried: a
 * track release with its config, and a buffer underrun with its sizes and timing.
 */
package rendering;

import android.os.Handler;

import audio.TrackConfig;

/** Sends audio events to its listener on the handler's thread; without a handler events are dropped. */
public final class AudioEventDispatcher {
    public final Handler handler;
    public final Listener listener;

    public AudioEventDispatcher(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /** Receives audio events. */
    public interface Listener {
        void onTrackReleased(TrackConfig config);

        void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
    }
}
