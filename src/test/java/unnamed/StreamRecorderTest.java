/*
 * Records a live tone stream end to end. A StreamCacheWriter session pulls the stream from a local
 * server on its own thread, and the recorder records about a second and a half of it for a
 * station. The test then checks the MP3 file's size and that it holds no ICY title text, the JSON
 * sidecar's station name and single track part, and the storage's refreshed recordings list. The
 * session must be ready before recording starts, and fileSink must be set before startRecording,
 * because the first part takes its title from it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.RadioServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StreamRecorderTest {

    @Test
    public void recordingHoldsTheStreamAudioWithATrackSidecar() throws Exception {
        RadioServer server = new RadioServer(0).start();
        Context context = RuntimeEnvironment.getApplication();
        JsonCodec json = new JsonCodec(NetworkModule.json());
        RecordingsStorage storage = new RecordingsStorage(context, json);
        StreamRecorder recorder = new StreamRecorder(context, new CallFactory(), storage, new SettingsRepository(context, json));
        Uri uri = Uri.parse("http://127.0.0.1:" + server.port() + "/live/tone.wav");
        // The session writes into the replay directory's "1" log, and its end callback does
        // nothing.
        StreamCacheWriter session = new StreamCacheWriter(uri, recorder.audioHttpClient, new SegmentedFileLog(new File(recorder.replayDir, "1"), 30000L),
                new TimeProviderCallback(recorder, (byte) 19), ended -> Unit.INSTANCE);
        // Assigned before the session thread starts, so the recorder and that thread work on the
        // same session.
        recorder.session = session;
        // The session runs on its own thread; readyLatch lets the test wait until that thread is
        // running.
        new Thread(new SessionRunnable(session, (byte) 9)).start();
        try {
            // Waits at most ten seconds for the session to be ready; a false result fails the test
            // rather than hanging it.
            assertTrue(session.readyLatch.await(10, TimeUnit.SECONDS));
            // The track playing when the recording starts, as the now-playing logger leaves it.
            recorder.fileSink = new FileSink(5000L, "Artist - Title", null);
            Station station = new Station("tone", "Test Tone FM", "", "", null, null, null, null, Collections.emptyList(), false);
            recorder.startRecording(session, station);
            // About a second and a half of recording.
            Thread.sleep(1500);
            recorder.stopRecording(session);
            File[] files = storage.recordingsDirectory().listFiles((dir, name) -> name.endsWith(".mp3"));
            // The single start and stop must leave exactly one MP3 file.
            assertEquals(1, files.length);
            File sidecar = RecordingsStorage.metadataFile(files[0]);
            // The sidecar may be written after stop returns, so the test polls for it for up to
            // five seconds.
            for (int i = 0; i < 100 && !sidecar.exists(); i++) {
                Thread.sleep(50);
            }
            byte[] audio = Files.readAllBytes(files[0].toPath());
            // A second and a half of 16-bit mono at 44.1 kHz, without the ICY title blocks.
            assertTrue("recorded " + audio.length, audio.length > 88200);
            assertFalse(new String(audio, StandardCharsets.ISO_8859_1).contains("StreamTitle"));
            RecordingResult result = json.decode(RecordingResult.Companion.serializer(), new String(Files.readAllBytes(sidecar.toPath()), StandardCharsets.UTF_8));
            assertEquals("Test Tone FM", result.getName());
            assertEquals(1, result.getParts().size());
            // The only part starts at 0 ms elapsed, the moment recording began.
            assertEquals(0L, result.getParts().get(0).getElapsedMs());
            assertEquals("Artist - Title", result.getParts().get(0).getTitle());
            // The recordings list is read again after the stop.
            Object listed = null;
            // Polls for up to five seconds until the storage state is a non-empty list; listed
            // keeps the last value read.
            for (int i = 0; i < 100 && !((listed = storage.state.getValue()) instanceof List && !((List<?>) listed).isEmpty()); i++) {
                Thread.sleep(50);
            }
            assertEquals(files[0], ((RecordingEntry) ((List<?>) listed).get(0)).file);
        } finally {
            // In a finally block, so the session is disposed and the server stopped even when an
            // assertion fails.
            recorder.disposeSession(session);
            server.stop();
        }
    }
}
