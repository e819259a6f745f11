/*
 * Drives pieces of a media pipeline directly, mostly through CallbackRouter and Preconditions
 * objects whose integer argument, as the tests use it, selects the behaviour that runs. The tests
 * cover load metrics, caption SEI parsing, seek clamping, audio sink and renderer events delivered
 * on the main looper, AudioTrack release with a shared executor, timed-text cue building, source
 * flushing and cipher creation, and key creation by type URL. Results collect in the shared got
 * list, and asynchronous events are flushed by idling the main looper before asserting.
 */
package jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import app.bridge.CallbackRouter;
import app.bridge.EventMoment;
import app.bridge.MetricsListener;
import app.bridge.Preconditions;
import app.bridge.ValueProvider;
import app.dispatch.TaskDispatcher;
import app.version.Dispatcher;
import audio.*;
import captions.SeiReaderImpl;
import com.google.android.gms.internal.firebase_auth_api.c5_2;
import com.google.android.gms.internal.firebase_auth_api.l5_2;
import com.google.android.gms.internal.firebase_auth_api.x2_2;
import crypto.EngineWrapper;
import drm.SessionFailure;
import extract.CaptionUtil;
import extract.StreamMetadata;
import items.Group;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.*;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import mediautil.MediaUtil;
import mediautil.ParsableBytes;
import messaging.MessagingHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rendering.AudioEventDispatcher;
import selection.TrackPicker;
import shared.LoadData;
import shared.LoadInfo;
import shared.ValueParseException;
import sinklistener.SinkListener;
import sources.LoadingSource;
import threading.ThreadPoolHolder;
import ttml.*;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Every lambda and listener in a test appends here. JUnit makes a new instance per test, so
     * each test starts with an empty list.
     */
    final List<Object> got = new ArrayList<>();

    static AudioTrack track() {
        // The 35280-byte buffer matches the OutputConfig in audioSinkEvents, and that size is what
        // the underrun event reports.
        return new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, 35280, AudioTrack.MODE_STREAM);
    }

    private static TimedTextNode leaf(String tag, String text, String style, TimedTextNode... children) {
        // Builds an untimed node, with -1 for both times and only the given style set. Every other
        // slot is null.
        return new TimedTextNode(tag, text, -1, -1, null, style, null, children);
    }

    @Test
    public void loadDataIntoMetrics() {
        MetricsListener metrics = new MetricsListener();
        // The LoadData(2) passed in ends up as the metrics' ioErrorType, as the assertion below
        // checks.
        new CallbackRouter(new EventMoment(), new LoadInfo(), new LoadData(2), null, false).invoke(metrics);
        ValueProvider provider = new ValueProvider(new EventMoment(), "load", 5L);
        provider.invoke(metrics);
        assertEquals(2, metrics.ioErrorType);
        assertEquals("load", provider.resolve(null));
    }

    @Test
    public void captionsAndClamp() {
        // Each caption delivery is logged as "time:bytes", so the expected strings show both the
        // scheduleAt time and the bytes handed to the output.
        CaptionUtil.Output output = (timeUs, cc) -> got.add(timeUs + ":" + Arrays.toString(cc));
        SeiReaderImpl reader = new SeiReaderImpl(List.of(output));
        byte[] sei = {4, 13, (byte) 0xB5, 0, 0x31, 'G', 'A', '9', '4', 3, 0x41, (byte) 0xFF, (byte) 0xFC, 0x14, 0x20, (byte) 0x80};
        // Both router kinds feed the same reader, and each delivery is tagged with the time given
        // to scheduleAt.
        new CallbackRouter(reader, 5).scheduleAt(10, new ParsableBytes(sei));
        new CallbackRouter(reader, 6).scheduleAt(20, new ParsableBytes(new byte[] {0x41, (byte) 0xFF, (byte) 0xFC, 0x15, 0x21}));
        assertThrows(ArrayIndexOutOfBoundsException.class, // cc_count 2 with one triplet: no invented bytes
                () -> new CallbackRouter(reader, 6).scheduleAt(30, new ParsableBytes(new byte[] {0x42, (byte) 0xFF, (byte) 0xFC, 1, 2})));
        assertEquals(List.of("10:[-4, 20, 32]", "20:[-4, 21, 33]"), got);
        CallbackRouter seek = new CallbackRouter(new StreamMetadata(44100, 1000), 9);
        // 10_000 scaled by 44100 / 1_000_000 gives 441. 1_000_000 would give 44100, which is past
        // the 1000 given to StreamMetadata, so the result stops at 999.
        assertEquals(441, seek.clampPosition(10_000));
        assertEquals(999, seek.clampPosition(1_000_000));
    }

    @Test
    public void audioSinkEvents() throws Exception {
        // The dispatcher delivers listener calls through a handler on the main looper, so nothing
        // reaches got until the looper is idled.
        AudioRendererImpl renderer = new AudioRendererImpl(new AudioEventDispatcher(new Handler(getMainLooper()),
                new AudioEventDispatcher.Listener() {
                    public void onTrackReleased(TrackConfig config) { got.add("released " + config.encoding); }
                    public void onUnderrun(int size, long ms, long elapsed) { got.add(size + "/" + ms + "/" + elapsed); }
                }));
        renderer.wakeupListener = () -> got.add("wakeup");
        AudioSinkImpl sink = new AudioSinkImpl();
        // The fields that the sink events read are wired by hand. The 4 in SinkConfiguration is
        // the frame size used to turn the 35280-byte buffer into a duration.
        sink.listener = new SinkListener(renderer);
        OutputEvent output = new OutputEvent(sink, new OutputConfig(AudioFormat.ENCODING_PCM_16BIT, 35280));
        sink.currentOutput = output;
        sink.configuration = new SinkConfiguration(4, output.config);
        sink.trackHolder = new TrackHolder(track());
        // The Robolectric clock does not advance on its own here, so the elapsed value in the
        // underrun report is exactly this 50.
        sink.lastFeedElapsedRealtimeMs = SystemClock.elapsedRealtime() - 50;
        sink.wakeupEnabled = true;
        // The count is preset to 1 so that the decrement made by the release event can be seen as
        // 0.
        AudioSinkImpl.pendingReleaseCount.set(1);

        // Each number runs a different sink event on the output. Together they produce the wakeup,
        // the release and the underrun that are asserted below, in that order.
        new Preconditions(21).invoke(output);
        new Preconditions(22).invoke(output);
        new Preconditions(23).invoke(output);
        new Preconditions(23).invoke(new OutputEvent(sink, output.config)); // not the current output
        new Preconditions(24).invoke(output);
        shadowOf(getMainLooper()).idle();
        // 8820 frames of 4 bytes at 44100 Hz = 200 ms.
        assertEquals(Arrays.asList("wakeup", "released 2", "35280/200/50"), got);
        assertEquals(0, AudioSinkImpl.pendingReleaseCount.get());
        assertTrue(sink.endOfStreamHandled);

        renderer.trackPicker = new TrackPicker();
        // Kind 25 reads the picker's parameters. While they are unset it throws
        // NullPointerException, and once set to "p" it runs.
        assertThrows(NullPointerException.class, () -> new Preconditions(25).invoke(new SinkEvent(sink)));
        renderer.trackPicker.parameters = "p";
        new Preconditions(25).invoke(new SinkEvent(sink));

        // Unknown frame size: the unset duration is reported; without a listener the count still drops.
        sink.configuration = new SinkConfiguration(-1, output.config);
        new Preconditions(22).invoke(output);
        sink.listener = null;
        new Preconditions(21).invoke(output);
        shadowOf(getMainLooper()).idle();
        // got[3] is the second underrun, now carrying the unset duration. The release made without
        // a listener adds nothing, so got holds four entries.
        assertEquals("35280/" + MediaUtil.TIME_UNSET + "/50", got.get(3));
        assertEquals(4, got.size());
        assertEquals(-1, AudioSinkImpl.pendingReleaseCount.get());

        assertEquals(Arrays.asList(1, 2), new Preconditions(0).apply(new Group(Arrays.asList(1, 2))));
        // checkLength joins both numbers with no separator, so 9 and 4 give "94".
        // throwIntegerValue and throwWithDetails join their parts the same way, with null written
        // as the text null.
        assertEquals("Length too large: 94", assertThrows(IllegalArgumentException.class,
                () -> Preconditions.checkLength(9, 4)).getMessage());
        assertEquals("Integer value 7x", assertThrows(ValueParseException.class,
                () -> Preconditions.throwIntegerValue(7, "x")).getMessage());
        assertEquals("s", assertThrows(IllegalStateException.class, () -> Preconditions.throwState("s")).getMessage());
        assertEquals("m1null34", assertThrows(IllegalStateException.class,
                () -> Preconditions.throwWithDetails("m", 1, null, "3", 4)).getMessage());
    }

    @Test
    public void trackReleased() {
        AudioTrack track = track();
        ThreadPoolHolder.executor = Executors.newSingleThreadExecutor();
        java.util.concurrent.ExecutorService pool = ThreadPoolHolder.executor;
        // refCount starts at 2. The first release leaves the pool running, and the second drops
        // the count to zero, which shuts the pool down and clears the static field.
        ThreadPoolHolder.refCount = 2;
        Handler handler = new Handler(getMainLooper());
        audio.ReleaseCallback released = () -> got.add("released");
        new TaskDispatcher(track, handler, released, 5).run();
        assertFalse(pool.isShutdown());
        new TaskDispatcher(track, handler, released, 5).run();
        // The release callbacks are posted to the handler, so neither has run before the looper is
        // idled.
        assertTrue(got.isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("released", "released"), got);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        assertTrue(pool.isShutdown());
        assertNull(ThreadPoolHolder.executor);
    }

    @Test
    public void subtitleCues() {
        // The paragraph spans 0 to 2 000 000 and holds two text leaves, a br, and two spans styled
        // hidden. RemovableTextSpan drops the hidden spans' text and the br becomes the newline,
        // which gives the trimmed text "Hello\nworld".
        var paragraph = new TimedTextNode("p", null, 0, 2_000_000, null, null, null, leaf(null, " Hello ", null),
                leaf("span", null, "hidden", leaf(null, "x", null)), leaf("br", null, null), leaf(null, "  world ", null), leaf("span", null, "hidden", leaf(null, "secret", null)));
        var body = new TimedTextNode("body", null, -1, -1, "main", null, null, paragraph,
                new TimedTextNode("div", null, 500_000, 1_500_000, "pic", null, "img1"));
        var png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        var timeline = new MessagingHelper(body, new HashMap<>(Map.of("hidden", new RemovableTextSpan())),
                new HashMap<>(Map.of("main", new CueRegion(0.8f, 0, 0, 0.1f, 0.8f, 0.1f, 0.05f, 1, 0),
                        "pic", new CueRegion(0.1f, 0, 0, 0.2f, 0.5f, 0.3f, 0f, 1, 0))),
                new HashMap<>(Map.of("img1", Base64.encodeToString(png.toByteArray(), 0))));

        // The event times are the distinct boundaries 0, 500 000, 1 500 000 and 2 000 000. That
        // makes four events, with the one at index 2 at 1 500 000. nextEventIndex(500_000) gives
        // 2, the first event after that time, and there is none after 2 000 000, so the last call
        // gives -1.
        assertEquals(List.of(4, 1_500_000L, 2, -1), List.of(timeline.eventCount(), timeline.eventTime(2),
                timeline.nextEventIndex(500_000), timeline.nextEventIndex(2_000_000)));
        var cues = timeline.cuesAt(1_000_000);
        assertNotNull(cues.get(0).bitmap());
        assertEquals("Hello\nworld", cues.get(1).text().toString());
        // At 1 000 000 both cues are active. The image's size of 0.5 and the text's line of 0.8
        // come from the pic and main regions respectively.
        assertEquals(List.of(2, 0.5f, 0.8f), List.of(cues.size(), cues.get(0).size(), cues.get(1).line()));
    }

    @Test
    public void flushCreateDrm() throws Exception {
        LoadingSource source = new LoadingSource();
        Dispatcher d = new Dispatcher(source, 0);
        // With no errors set, flush returns normally.
        d.flush();
        source.fatalError = new IOException("fatal");
        source.loader.error = new IOException("load");
        // When both errors are set, the loader's error is thrown first. Clearing it exposes the
        // source's fatal error.
        assertEquals("load", assertThrows(IOException.class, d::flush).getMessage());
        source.loader.error = null;
        assertEquals("fatal", assertThrows(IOException.class, d::flush).getMessage());
        // An EngineWrapper built from a transformation name yields, through create, a Cipher for
        // that transformation.
        Cipher cipher = (Cipher) new Dispatcher(new EngineWrapper("AES/GCM/NoPadding"), 0).create();
        assertEquals("AES/GCM/NoPadding", cipher.getAlgorithm());
        assertEquals(new UUID(0, 0), d.getDrmUuid());
        SessionFailure failure = new SessionFailure(new IOException("drm"));
        // getDelegate returns the very SessionFailure the Dispatcher was built with.
        assertEquals(failure, new Dispatcher(failure, 0).getDelegate());
    }

    @Test
    public void createWithTypeUrl() throws Exception {
        var value = new x2_2(new byte[] {1});
        var url = "t.example/Key";
        // Two combinations of the final arguments fail with GeneralSecurityException. A URL
        // containing a space fails too, and its message names the position of the space: "a b"
        // gives position 1.
        assertThrows(GeneralSecurityException.class, () -> MessagingHelper.createWithTypeUrl(url, value, c5_2.a, l5_2.e, 5));
        assertThrows(GeneralSecurityException.class, () -> MessagingHelper.createWithTypeUrl(url, value, c5_2.a, l5_2.b, null));
        assertTrue(assertThrows(GeneralSecurityException.class,
                () -> MessagingHelper.createWithTypeUrl("a b", value, c5_2.a, l5_2.e, null)).getMessage().endsWith("position 1"));
        var key = MessagingHelper.createWithTypeUrl(url, value, c5_2.a, l5_2.b, 42);
        // The created key keeps the URL as its primary value and 42 as its quinary value.
        assertEquals(List.of(6, url, 42), List.of(key.getKind(), key.getPrimary(), key.getQuinary()));
    }
}
