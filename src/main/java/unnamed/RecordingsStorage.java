/*
 * Finds the app's Recordings folder, preferring the external Music files directory over internal
 * storage, names sidecar .json files and runs a storage task on the IO dispatcher. State is held
 * in a flow that starts empty.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Dispatchers;

import java.io.File;
import java.util.Set;

/**
 * Access to the Recordings directory and its state.
 */
public final class RecordingsStorage {

    public static final Set AUDIO_EXTENSIONS = ArrayUtils.toSet(new String[]{"mp3", "aac", "m4a", "ogg", "opus", "flac"});
    public final Context context;
    public final JsonCodec json;
    public final MutableStateFlow stateFlow;
    public final MutableStateFlow state;

    public RecordingsStorage(Context context, JsonCodec json) {
        this.context = context;
        this.json = json;
        this.stateFlow = FlowUtils.createStateFlow(EmptyState.INSTANCE);
        // Both fields point to the same flow object.
        this.state = this.stateFlow;
    }

    /** Returns the sibling ".json" file of the given file, with its extension replaced. */
    public static File metadataFile(File file) {
        File parentFile = file.getParentFile();
        String name = file.getName();
        int dot = StringSearch.lastIndexOf(6, name, ".");
        // Keeps the part before the dot, so "take.m4a" with the dot at 4 becomes "take.json"; with
        // -1 the whole name gets ".json".
        String fileName = (dot != -1 ? name.substring(0, dot) : name).concat(".json");
        return new File(parentFile, fileName);
    }

    public final File recordingsDirectory() {
        File file = this.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal files
        // are used instead.
        if (file == null) file = this.context.getFilesDir();
        File recordings = new File(file, "Recordings");
        // Creates the folder and any missing parents when they are absent.
        recordings.mkdirs();
        return recordings;
    }

    public final File recordingsDir() {
        return recordingsDirectory();
    }

    /** Runs the storage task on the IO dispatcher. */
    public final Object load(ArityFunction continuation) {
        Object o = CoroutineBuilders.withContext(Dispatchers.getIO(), new SuspendBlock(this, null, (byte) 8), continuation);
        // A suspended result goes back to the caller so the coroutine can resume later; otherwise
        // the block has finished and Unit is returned.
        if (o == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return o;
        return Unit.INSTANCE;
    }
}
