/*
 * Combines fail-fast helpers with a kind-switched listener for metrics and audio-sink events.
 * Every static helper throws unconditionally, building its message from its arguments. As a
 * Mapper, apply passes a Group's elements through FrozenList.copyOf. As a ListenerEvent, invoke
 * chooses its behaviour by kind: kinds 0 to 19 only null-check a MetricsListener, and kinds 21 to
 * 24 react to an OutputEvent from an AudioSinkImpl, where 22 to 24 act only while that event is
 * the sink's current output. Kind 20 and all others read the renderer's track picker under its
 * locks.
 */
package app.bridge;

import android.os.Handler;
import android.os.SystemClock;

import audio.AudioRendererImpl;
import audio.AudioSinkImpl;
import audio.DispatchTask;
import audio.OutputEvent;
import audio.SinkConfiguration;
import audio.SinkEvent;
import audio.TrackConfig;
import audio.TrackHolder;

import functions.Mapper;

import immutable.FrozenList;

import items.Group;

import mediautil.ListenerEvent;
import mediautil.MediaUtil;

import render.RendererBase;
import render.WakeupListener;

import rendering.AudioEventDispatcher;

import selection.TrackPicker;

import shared.ValueParseException;

import sinklistener.SinkListener;

public final class Preconditions implements ListenerEvent, Mapper {
   /**
    * Chooses the branch in invoke. It has no effect on apply or on the static helpers.
    */
   public final int kind;

   public Preconditions(int value) {
      this.kind = value;
   }

   /**
    * Throws on every call, whatever the values. This method compares nothing, so deciding that a
    * length is too large happens before it is called.
    */
   public static void checkLength(int length, int maxLength) {
      String msg = "Length too large: " + length + maxLength;
      throw new IllegalArgumentException(msg);
   }

   /**
    * Always throws the checked ValueParseException, with value and type appended to the message.
    */
   public static void throwIntegerValue(long value, Object type) throws ValueParseException {
      throw new ValueParseException("Integer value " + value + type);
   }

   public static void throwState(String msg) {
      throw new IllegalStateException(msg);
   }

   /**
    * Appends the four details after msg in order, with no separators. A null detail appears as the
    * text "null".
    */
   public static void throwWithDetails(String msg, Object details1, Object details2, Object details3, Object details4) {
      String text = new StringBuilder(msg).append(details1).append(details2).append(details3).append(details4).toString();
      throw new IllegalStateException(text.toString());
   }

   @Override
   public Object apply(Object t) {
      // Maps a Group to the result of FrozenList.copyOf on its elements.
      return FrozenList.copyOf(((Group) t).elements);
   }

   @Override
   public void invoke(Object p0) {
      switch (this.kind) {
      // Kinds 0 to 19 do nothing except throw NullPointerException when the listener is null.
      case 0:
         ((MetricsListener) p0).getClass();
         return;
      case 1:
         ((MetricsListener) p0).getClass();
         return;
      case 2:
         ((MetricsListener) p0).getClass();
         return;
      case 3:
         ((MetricsListener) p0).getClass();
         return;
      case 4:
         ((MetricsListener) p0).getClass();
         return;
      case 5:
         ((MetricsListener) p0).getClass();
         return;
      case 6:
         ((MetricsListener) p0).getClass();
         return;
      case 7:
         ((MetricsListener) p0).getClass();
         return;
      case 8:
         ((MetricsListener) p0).getClass();
         return;
      case 9:
         ((MetricsListener) p0).getClass();
         return;
      case 10:
         ((MetricsListener) p0).getClass();
         return;
      case 11:
         ((MetricsListener) p0).getClass();
         return;
      case 12:
         ((MetricsListener) p0).getClass();
         return;
      case 13:
         ((MetricsListener) p0).getClass();
         return;
      case 14:
         ((MetricsListener) p0).getClass();
         return;
      case 15:
         ((MetricsListener) p0).getClass();
         return;
      case 16:
         ((MetricsListener) p0).getClass();
         return;
      case 17:
         ((MetricsListener) p0).getClass();
         return;
      case 18:
         ((MetricsListener) p0).getClass();
         return;
      case 19:
         ((MetricsListener) p0).getClass();
         return;
      case 21: {
         OutputEvent event = (OutputEvent) p0;
         event.getClass();
         // The static pending-release counter is decremented before the listener check, so it
         // drops even when the sink has no listener.
         AudioSinkImpl.pendingReleaseCount.getAndDecrement();
         SinkListener listener = event.sink.listener;
         if (listener != null) {
            int encoding = event.config.encoding;
            TrackConfig trackConfig = new TrackConfig(encoding);
            AudioEventDispatcher dispatcher = ((AudioRendererImpl) listener.renderer).eventDispatcher;
            Handler handler = dispatcher.handler;
            // Without a handler the event is dropped, not dispatched on the calling thread.
            if (handler != null) {
               handler.post(new DispatchTask(dispatcher, trackConfig, 0));
            }
         }
         return;
      }
      case 22: {
         OutputEvent event = (OutputEvent) p0;
         AudioSinkImpl sink = event.sink;
         // An event from an output that is no longer current, or from a sink with no listener, is
         // ignored.
         if (event.equals(sink.currentOutput) && sink.listener != null) {
            SinkConfiguration configuration = sink.configuration;
            int frameSize = configuration.frameSize;
            long bufferSizeUs;
            // A frame size of −1 yields TIME_UNSET. Otherwise frames = bufferSize / frameSize; for
            // example, 17,640 / 4 gives 4,410 frames, which is then turned into a duration using
            // the track's sample rate.
            if (frameSize != -1) {
               long frames = configuration.outputConfig.bufferSize / frameSize;
               TrackHolder holder = sink.trackHolder;
               holder.getClass();
               bufferSizeUs = MediaUtil.framesToDurationUs(holder.audioTrack.getSampleRate(), frames);
            } else {
               bufferSizeUs = MediaUtil.TIME_UNSET;
            }
            // Milliseconds since lastFeedElapsedRealtimeMs, measured with
            // SystemClock.elapsedRealtime.
            long elapsedSinceLastFeedMs = SystemClock.elapsedRealtime() - sink.lastFeedElapsedRealtimeMs;
            SinkListener listener = sink.listener;
            int bufferSize = sink.configuration.outputConfig.bufferSize;
            long bufferSizeMs = MediaUtil.usToMs(bufferSizeUs);
            AudioEventDispatcher dispatcher = ((AudioRendererImpl) listener.renderer).eventDispatcher;
            Handler handler = dispatcher.handler;
            if (handler != null) {
               handler.post(new DispatchTask(dispatcher, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs));
            }
         }
         return;
      }
      case 23: {
         OutputEvent event = (OutputEvent) p0;
         AudioSinkImpl sink = event.sink;
         if (event.equals(sink.currentOutput)) {
            SinkListener listener = sink.listener;
            // The wakeup is forwarded only when the sink has wakeups enabled and the renderer has
            // a wakeup listener set.
            if (listener != null && sink.wakeupEnabled) {
               WakeupListener wakeupListener = ((AudioRendererImpl) listener.renderer).wakeupListener;
               if (wakeupListener != null) {
                  wakeupListener.onWakeup();
               }
            }
         }
         return;
      }
      case 24: {
         OutputEvent event = (OutputEvent) p0;
         AudioSinkImpl sink = event.sink;
         if (event.equals(sink.currentOutput)) {
            // Only the current output can set this flag, so a late event from a replaced output
            // cannot mark the new output's end of stream.
            sink.endOfStreamHandled = true;
         }
         return;
      }
      default: {
         SinkListener listener = ((SinkEvent) p0).sink.listener;
         if (listener != null) {
            RendererBase renderer = (AudioRendererImpl) listener.renderer;
            TrackPicker picker;
            // The picker is read under the renderer's lock, and its parameters under the picker's
            // own lock, one lock at a time. This branch only null-checks them.
            synchronized (renderer.lock) {
               picker = renderer.trackPicker;
            }
            if (picker != null) {
               Object lock;
               lock = picker.lock;
               synchronized (lock) {
                  picker.parameters.getClass();
               }
            }
         }
         return;
      }
      }
   }
}
