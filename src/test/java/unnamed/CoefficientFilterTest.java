/*
 * Plays a WAV tone from a local test server through ExoPlayer, with a CoefficientFilter as the
 * sink's only audio processor. It then checks that a -24 cut on all twelve coefficients brings the
 * peak level below half. peakOfNextHalfSecond waits on the sink's byte counter and then reads the
 * last samples, so each measurement comes from audio played after the previous one.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import java.util.Arrays;
import java.util.Collections;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.RadioServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoefficientFilterTest {

    /** Waits for another half second of the stream to reach the device and gives the peak of the last samples played. */
    private static int peakOfNextHalfSecond(DefaultAudioSink sink) throws InterruptedException {
        // 44100 bytes is half a second of the 16-bit mono 44.1 kHz tone, which runs at 88200 bytes
        // per second.
        long until = sink.bytesIn + 44100;
        // At most 100 waits of 50 ms, about five seconds, before the assertion below decides.
        for (int i = 0; i < 100 && sink.bytesIn < until; i++) {
            Thread.sleep(50);
        }
        assertTrue("the stream plays", sink.bytesIn >= until);
        int peak = 0;
        // Absolute values, so a negative swing counts as much as a positive one.
        for (short sample : sink.lastSamples) {
            peak = Math.max(peak, Math.abs(sample));
        }
        return peak;
    }

    @Test
    public void equalizerCutLowersTheStreamThePlayerPlays() throws Exception {
        RadioServer server = new RadioServer(0).start();
        Context context = RuntimeEnvironment.getApplication();
        CoefficientFilter filter = new CoefficientFilter();
        // The filter starts with no sections and no state arrays; the test sets only its
        // coefficients later.
        filter.sections = new FilterSection[0];
        filter.states = new float[0][];
        // Every sink built from this factory has the filter as its only processor, so the measured
        // peak has always passed through it.
        DefaultRenderersFactory renderers = new DefaultRenderersFactory(context) {
            @Override
            public DefaultAudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams) {
                return new DefaultAudioSink(new BaseAudioProcessor[] {filter});
            }
        };
        DefaultMediaSourceFactory sources = new DefaultMediaSourceFactory(context);
        // Streams are fetched from the local server over OkHttp.
        sources.factoryLoader.factory = new OkHttpDataSourceFactory(new OkHttpClient());
        // The suppliers return the same two factories on every call.
        ExoPlayer player = new ExoPlayerBuilder(context, () -> renderers, () -> sources).build();
        Uri uri = Uri.parse("http://127.0.0.1:" + server.port() + "/live/tone.wav");
        player.setMediaItem(new MediaItem("tone", null, new LocalConfiguration(uri, "audio/wav", null, null,
                Collections.emptyList(), null, null, -9223372036854775807L), null, MediaMetadata.EMPTY, RequestMetadata.EMPTY));
        player.prepare();
        player.play();
        try {
            // The flat peak is measured before any coefficients are set.
            int flat = peakOfNextHalfSecond(player.audioSink);
            float[] cut = new float[12];
            Arrays.fill(cut, -24F);
            filter.coefficients = cut;
            // This half second is discarded, so the equalized reading comes from audio played
            // after the change has had time to apply.
            peakOfNextHalfSecond(player.audioSink);
            int equalized = peakOfNextHalfSecond(player.audioSink);
            // The tone must first be clearly audible, with a peak over 4000, and then drop below
            // half of that; for example, a flat peak of 8000 needs an equalized peak under 4000.
            assertTrue("flat " + flat + ", equalized " + equalized, flat > 4000 && equalized < flat / 2);
        } finally {
            // In a finally block, so the player is released and the server stopped even when an
            // assertion fails.
            player.release();
            server.stop();
        }
    }
}
