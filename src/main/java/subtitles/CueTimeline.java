/*
 * Callers find the next event index for a time, then read event times by index, keeping the index
 * below eventCount.
 */
package subtitles;

import cues.TextCue;
import java.util.List;

// Subtitle cues over time: the sorted event times and the cues showing at a time.
public interface CueTimeline {
    int nextEventIndex(long timeUs);

    long eventTime(int index);

    int eventCount();

    List<TextCue> cuesAt(long timeUs);
}
