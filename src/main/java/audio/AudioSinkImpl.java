/*
 * Mutable state with public fields and no locking; pendingReleaseCount is static and atomic, so
 * all sinks share one count across threads.
 */
package audio;

import java.util.concurrent.atomic.AtomicInteger;

import sinklistener.SinkListener;

/** An audio sink's state as its output events read and update it. */
public final class AudioSinkImpl {
    public static final AtomicInteger pendingReleaseCount = new AtomicInteger();

    public SinkListener listener;
    public OutputEvent currentOutput;
    public SinkConfiguration configuration;
    public TrackHolder trackHolder;
    public long lastFeedElapsedRealtimeMs;
    public boolean wakeupEnabled;
    public boolean endOfStreamHandled;
}
