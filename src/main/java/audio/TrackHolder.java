/*
 * Immutable holder for one platform AudioTrack reference, set once by the constructor and never
 * reassigned.
 */
package audio;

import android.media.AudioTrack;

/** Holds the sink's audio track. */
public final class TrackHolder {
    public final AudioTrack audioTrack;

    public TrackHolder(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
    }
}
