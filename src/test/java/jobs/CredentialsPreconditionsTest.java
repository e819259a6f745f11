package jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.SystemClock;
import app.bridge.Preconditions;
import app.credentials.*;
import audio.*;
import com.google.android.gms.tasks.Tasks;
import io.flutter.plugin.platform.c_2;
import items.Group;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import mediautil.MediaUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rendering.AudioEventDispatcher;
import selection.TrackPicker;
import shared.ValueParseException;
import sinklistener.SinkListener;
import values.ResultValue;
import values.UnitValue;

@RunWith(RobolectricTestRunner.class)
public class CredentialsPreconditionsTest {
    private final List<Object> got = new ArrayList<>();

    @Test
    public void g3_audioSinkEvents() throws Exception {
        AudioRendererImpl renderer = new AudioRendererImpl(new AudioEventDispatcher(new Handler(getMainLooper()),
                new AudioEventDispatcher.Listener() {
                    public void onTrackReleased(TrackConfig config) { got.add("released"); }
                    public void onUnderrun(int size, long ms, long elapsed) { got.add(size + "/" + ms + "/" + elapsed); }
                }));
        renderer.wakeupListener = () -> got.add("wakeup");
        AudioSinkImpl sink = new AudioSinkImpl();
        sink.listener = new SinkListener(renderer);
        OutputEvent output = new OutputEvent(sink, new OutputConfig(AudioFormat.ENCODING_PCM_16BIT, 35280));
        sink.currentOutput = output;
        sink.configuration = new c_2(4, output.config);
        sink.trackHolder = new TrackHolder(new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, 35280, AudioTrack.MODE_STREAM));
        sink.lastFeedElapsedRealtimeMs = SystemClock.elapsedRealtime() - 50;
        sink.wakeupEnabled = true;
        AudioSinkImpl.pendingReleaseCount.set(1);

        new Preconditions(21).invoke(output);
        new Preconditions(22).invoke(output);
        new Preconditions(23).invoke(output);
        new Preconditions(23).invoke(new OutputEvent(sink, output.config)); // not the current output
        new Preconditions(24).invoke(output);
        shadowOf(getMainLooper()).idle();
        // 8820 frames of 4 bytes at 44100 Hz = 200 ms.
        assertEquals(Arrays.asList("wakeup", "released", "35280/200/50"), got);
        assertEquals(0, AudioSinkImpl.pendingReleaseCount.get());
        assertTrue(sink.endOfStreamHandled);

        renderer.trackPicker = new TrackPicker();
        assertThrows(NullPointerException.class, () -> new Preconditions(25).invoke(new SinkEvent(sink)));
        renderer.trackPicker.parameters = "p";
        new Preconditions(25).invoke(new SinkEvent(sink));

        // Unknown frame size: the unset duration is reported; without a listener the count still drops.
        sink.configuration = new c_2(-1, output.config);
        new Preconditions(22).invoke(output);
        sink.listener = null;
        new Preconditions(21).invoke(output);
        shadowOf(getMainLooper()).idle();
        assertEquals("35280/" + MediaUtil.TIME_UNSET + "/50", got.get(3));
        assertEquals(4, got.size());
        assertEquals(-1, AudioSinkImpl.pendingReleaseCount.get());

        assertEquals(Arrays.asList(1, 2), new Preconditions(0).apply(new Group(Arrays.asList(1, 2))));
        assertEquals("Length too large: 94", assertThrows(IllegalArgumentException.class,
                () -> Preconditions.checkLength(9, 4)).getMessage());
        assertEquals("Integer value 7x", assertThrows(ValueParseException.class,
                () -> Preconditions.throwIntegerValue(7, "x")).getMessage());
        assertEquals("s", assertThrows(IllegalStateException.class, () -> Preconditions.throwState("s")).getMessage());
        assertEquals("m1null34", assertThrows(IllegalStateException.class,
                () -> Preconditions.throwWithDetails("m", 1, null, "3", 4)).getMessage());
    }

    @Test
    public void h1_authorizationResult() {
        AuthorizationResultHandler handler = new AuthorizationResultHandler(RuntimeEnvironment.getApplication(),
                null, null, null);
        Intent ok = new Intent().putExtra("serverAuthCode", "code-1").putExtra("account", "a@b.c")
                .putStringArrayListExtra("grantedScopes", new ArrayList<>(List.of("email")));
        handler.pendingResult = got::add;
        assertTrue(handler.onActivityResult(53294, -1, ok));
        AuthorizeSuccess success = (AuthorizeSuccess) ((ResultValue) got.get(0)).value;
        assertEquals("code-1 a@b.c [email]", success.serverAuthCode + " " + success.account + " " + success.grantedScopes);

        // No pending call now: logged, not handled.
        assertFalse(handler.onActivityResult(53294, -1, ok));
        handler.pendingResult = got::add;
        assertFalse(handler.onActivityResult(1, -1, ok));
        assertEquals(1, got.size());

        Intent failed = new Intent().putExtra("status", 16).putExtra("statusMessage", "canceled");
        assertFalse(handler.onActivityResult(53294, 0, failed));
        assertEquals(new AuthorizeFailure(AuthorizeFailureType.API_EXCEPTION, "16: canceled", null),
                ((ResultValue) got.get(1)).value);
        assertNull(handler.pendingResult);
    }

    @Test
    public void h2_clearTokenAndRevokeAccess() {
        ClearTokenListener clear = new ClearTokenListener(got::add);
        RevokeAccessListener revoke = new RevokeAccessListener(got::add);
        Tasks.<Void>forResult(null).addOnSuccessListener(clear).addOnFailureListener(clear);
        Tasks.<Void>forException(new Exception("gone")).addOnSuccessListener(revoke).addOnFailureListener(revoke);
        shadowOf(getMainLooper()).idle();

        assertSame(UnitValue.INSTANCE, ((ResultValue) got.get(0)).value);
        CredentialException e = (CredentialException) ((ResultValue) got.get(1)).error;
        assertEquals("revokeAccess failed: gone", e.type + ": " + e.getMessage());
    }
}
