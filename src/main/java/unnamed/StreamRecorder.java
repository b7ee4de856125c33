/*
 * Records a live stream into files and publishes recorder status. The constructor builds a
 * supervised IO scope, resets the replay cache directory and launches a settings task.
 * startRecording picks a file name and extension, points the session's output stream at the new
 * file and starts a stop job. stopRecording closes that stream and emits the result
 * asynchronously. updateState publishes a RecorderState snapshot built from session,
 * currentRecording, active and pendingTrack. disposeSession cancels the session's call, stops any
 * recording and empties its segment cache.
 */
package unnamed;

import android.content.Context;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/*
 * Stream recorder.
 */
public final class StreamRecorder {
    public final CallFactory httpClient;
    public final RecordingsStorage storage;
    public final CoroutineScope scope;
    public final Object stateLock = new Object();
    public final RecordingHelper helper;
    public final CaptureHttpClient audioHttpClient;
    public final MutableStateFlow stateFlow;
    public final MutableStateFlow recorderState;

    public volatile boolean enabled;
    public volatile boolean active;
    public final Object fileLock = new Object();
    public final File replayDir;
    public FileSink fileSink;
    public Recording currentRecording;
    public Long startTime;
    public Station pendingTrack;
    public int readerCount;
    public Job idleJob;
    public Job stopJob;
    /**
     * Defaults to 10 minutes, which is 600,000 ms.
     */
    public volatile long idleTimeoutMs = 10 * 60_000L;
    public StreamCacheWriter session;

    public StreamRecorder(Context context, CallFactory httpClient, RecordingsStorage storage, SettingsRepository settingRepository) {
        this.enabled = true;
        this.httpClient = httpClient;
        this.storage = storage;

        // Set up helper.
        this.scope = Scopes.create(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
        this.helper = new RecordingHelper(httpClient);
        // audioHttpClient and helper name the same object. recorderState and stateFlow below also
        // refer to one flow.
        this.audioHttpClient = this.helper;
        this.stateFlow = FlowUtils.createStateFlow(new RecorderState());
        this.recorderState = stateFlow;

        // Update replay buffer cache directory.
        this.replayDir = new File(context.getCacheDir(), "replay");
        FileUtils.resetDirectory(replayDir);

        // Update settings.
        CoroutineBuilders.launch(scope, null, new RecorderTask(settingRepository, this, null, (byte) 9), 3);
    }

    public final void startRecording(StreamCacheWriter session, Station track) throws IOException {
        RecordingsStorage storage = this.storage;
        String title = track.name;

        // Pick the file extension from the stream's content type.
        String contentType = session.contentType;
        String mime;
        String trimmed;
        // Drops parameters after ';', trims and lowercases. For example, "Audio/AACP; charset=x"
        // becomes "audio/aacp" and maps to "aac".
        if (contentType != null && (trimmed = TextUtil.trim(TextUtil.beforeFirst(contentType, ';')).toString()) != null) {
            mime = trimmed.toLowerCase(Locale.ROOT);
        } else {
            mime = null;
        }
        String extension;
        if (mime != null) {
            // Unknown or missing content types fall back to mp3.
            switch (mime) {
                case "application/ogg":
                case "audio/ogg":
                    extension = "ogg";
                    break;
                case "audio/x-flac":
                case "audio/flac":
                    extension = "flac";
                    break;
                case "audio/x-aac":
                case "audio/aac":
                case "audio/aacp":
                    extension = "aac";
                    break;
                case "audio/opus":
                    extension = "opus";
                    break;
                case "audio/mpeg3":
                case "audio/mp3":
                case "audio/mpeg":
                default:
                    extension = "mp3";
                    break;
            }
        } else {
            extension = "mp3";
        }

        // Build a unique file name from the track title and the current time.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
        String trimmedTitle = TextUtil.trim(title).toString();
        // Replaces backslash, slash, colon, asterisk, question mark, double quote, angle brackets,
        // pipe and newline with '-'. "AC/DC: Live" becomes "AC-DC- Live".
        Pattern pattern = Pattern.compile("[\\\\/:*?\"<>|\\n]");
        String baseName = pattern.matcher(trimmedTitle).replaceAll("-");
        // A title that is blank after cleaning is saved as "recording".
        if (TextUtil.isBlank(baseName)) {
            baseName = "recording";
        }
        File output = new File(storage.recordingsDir(), Concat.of(baseName, "_", timestamp, ".", extension));
        int suffix = 1;
        // If base_timestamp.ext already exists, the loop tries base_timestamp_1.ext, then _2 and
        // so on until a name is free.
        while (output.exists()) {
            output = new File(storage.recordingsDir(), BuilderUtils.appendAll(new StringBuilder(baseName).append("_").append(timestamp).append("_").append(suffix), ".", extension));
            suffix++;
        }

        // Redirect the session's output to the new file.
        synchronized (session.lock) {
            FileOutputStream previous = session.outputStream;
            if (previous != null) {
                previous.close();
            }
            session.outputStream = new FileOutputStream(output);
            session.bytesWritten = 0L;
        }

        var recording = new Recording(track, output, System.currentTimeMillis());
        var sink = fileSink;
        // When a fileSink exists, a copy of it becomes the first entry of the recording's parts.
        if (sink != null) {
            ((ArrayList) recording.parts).add(FileSink.copy(sink, null, 6));
        }

        // Set state.
        var stopJob = this.stopJob;
        this.currentRecording = recording;
        if (stopJob != null) {
            // Cancelling the old stop job before launching a new one leaves at most one pending.
            stopJob.cancel(null);
        }
        this.stopJob = CoroutineBuilders.launch(scope, null, new RecorderTask(this, null, (byte) 10), 3);
    }

    public final void stopRecording(StreamCacheWriter session) {
        var recording = currentRecording;
        // Calling this with nothing recording does nothing.
        if (recording == null) {
            return;
        }

        // Stop recording.
        session.closeOutputStream();
        this.currentRecording = null;
        var stopJob = this.stopJob;
        if (stopJob != null) {
            stopJob.cancel(null);
        }

        // Emit recording result.
        Station track = (Station) recording.track;
        // Duration runs from the recording's start to this call, in milliseconds.
        long durationMs = System.currentTimeMillis() - recording.startTime;
        var result = new RecordingResult(track.name, track.id, recording.startTime, durationMs, ListUtil.toList((ArrayList) recording.parts));
        CoroutineBuilders.launch(scope, null, new StopRecording(recording, this, result, null, (byte) 4), 3);
    }

    public final void updateState() {
        // stateLock serialises calls to updateState. The compareAndSet loop still retries if the
        // flow's value changes between read and write.
        synchronized (stateLock) {
            StreamCacheWriter session = this.session;
            if (session == null || session.loaded) {
                // A session marked loaded is treated like no session.
                session = null;
            }
            var recording = this.currentRecording;
            MutableStateFlow stateFlow = this.stateFlow;
            Object current;
            boolean audioActive;
            long bufferedMs;
            long lastFlush;
            RecordingSnapshot snapshot;
            boolean hasPendingTrack;
            do {
                current = stateFlow.getValue();
                RecorderState state = (RecorderState) current;
                // Requires the active flag, a live session and an audio content type all at once.
                audioActive = active && session != null && session.isAudioContentType();
                bufferedMs = session != null ? session.segmentCache.getAge(System.currentTimeMillis()) : 0L;
                // lastFlush carries over from the previous state only while a session exists.
                // Otherwise it is 0.
                lastFlush = session == null ? 0L : state.lastFlush;
                if (recording != null) {
                    String name = ((Station) recording.track).name;
                    long startTime = recording.startTime;
                    long bytesWritten;
                    if (session != null) {
                        bytesWritten = session.bytesWritten;
                    } else {
                        // With no live session, the snapshot reports 0 bytes written.
                        bytesWritten = 0L;
                    }
                    snapshot = new RecordingSnapshot(startTime, bytesWritten, name);
                } else {
                    snapshot = null;
                }
                hasPendingTrack = this.pendingTrack != null;
            } while (!stateFlow.compareAndSet(current, new RecorderState(audioActive, bufferedMs, lastFlush, snapshot, hasPendingTrack)));
        }
    }

    public final void disposeSession(StreamCacheWriter session) {
        // released is set before the call is cancelled. stopRecording then closes the output, and
        // only after that is the segment cache closed, cleared under its lock and its directory
        // reset.
        session.released = true;
        StreamCall call = session.call;
        if (call != null) {
            call.cancel();
        }
        stopRecording(session);

        // Clear cache.
        var segmentCache = session.segmentCache;
        segmentCache.closed = true;
        segmentCache.close();
        synchronized (segmentCache.lock) {
            segmentCache.segments.clear();
        }
        FileUtils.resetDirectory(segmentCache.directory);
    }
}
