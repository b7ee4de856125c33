/*
 * Packs many unrelated one-argument functions into one class: the kind byte set by a constructor
 * picks a switch branch in invoke, and that branch casts the input to its own type. The branches
 * cover station and history ids, data store coordinators from canonical paths, semantics setup,
 * snapshot write observers, history queries on an SQLite connection, character tests, and JSON
 * descriptor and text helpers. Any throwable, checked or not, leaves invoke as it is through
 * sneakyThrow.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import androidx.datastore.core.InterProcessCoordinatorKt;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonElement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MultiCaseInvoker implements Function1<Object, Object> {
    // Selects which body invoke runs.
    public final byte kind;
    /**
     * Fixes kind at 15 whatever settings holds, so invoke null-checks a qv1 input and returns
     * Boolean.TRUE.
     */
    public MultiCaseInvoker(Settings settings) {
        kind = (byte)15;
    }

    /**
     * The int is narrowed to a byte, so 300 becomes 44 and 200 becomes -56; any kind outside 0 to
     * 28 lands in the default branch.
     */
    public MultiCaseInvoker(int kind) {
        this.kind = (byte) kind;
    }

    @Override
    public final Object invoke(Object input) {
        // The whole switch sits inside one try, so an IOException from getCanonicalFile or an
        // SQLite error reaches the caller with its own type.
        try {
            switch (kind) {
            // Cases 0 and 1 behave alike: they null-check the station and return its key.
            case 0: {
                Station row = (Station) input;
                row.getClass();
                return row.key;
            }
            case 1: {
                Station row = (Station) input;
                row.getClass();
                return row.key;
            }
            case 2: {
                File file = (File) input;
                file.getClass();
                // Canonicalizing first means two File objects that name the same location, such as
                // "a/../b" and "b", hand the same path string to createSingleProcessCoordinator.
                String canonPath = file.getCanonicalFile().getAbsolutePath();
                canonPath.getClass();
                return InterProcessCoordinatorKt.createSingleProcessCoordinator(canonPath);
            }
            // Cases 3 and 16 both set role 0 on the receiver and return Unit.
            case 3: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) input;
                SemanticsProperties.setRole(receiver, 0);
                return Unit.INSTANCE;
            }
            // Cases 4, 6, 7, 8, 9 and 17 only cast the input, which throws ClassCastException for
            // another type, and return Unit.
            case 4: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) input;
                return Unit.INSTANCE;
            }
            // Identity: the input comes back as it was.
            case 5:
                return input;
            case 6: {
                it3 p = (it3) input;
                return Unit.INSTANCE;
            }
            case 7: {
                it3 c = (it3) input;
                return Unit.INSTANCE;
            }
            case 8: {
                d10 file = (d10) input;
                return Unit.INSTANCE;
            }
            case 9: {
                d10 u = (d10) input;
                return Unit.INSTANCE;
            }
            case 10: {
                // The lock is held for the whole loop, so the observer list cannot change from
                // another thread that takes the same lock while each observer gets the input in
                // list order.
                synchronized (SnapshotGlobals.lock) {
                    List observers = SnapshotGlobals.globalWriteObservers;
                    // The size is read once, so an observer appended during the loop is not called
                    // in this pass.
                    int n = observers.size();
                    for (int i = 0; i < n; i++) {
                        ((Function1<Object, Object>) observers.get(i)).invoke(input);
                    }
                }
                return Unit.INSTANCE;
            }
            // Reads every history row newest first by played_at into a list, and an empty table
            // gives an empty list.
            case 11: {
                SQLiteConnection db = (SQLiteConnection) input;
                db.getClass();
                SQLiteStatement cursor = db.prepare("SELECT * FROM history ORDER BY played_at DESC");
                try {
                    // Columns are looked up by name once before stepping, so SELECT * column order
                    // does not matter and a missing column throws before any row is read.
                    int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                    int idx2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "station_id");
                    int idx3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "station_name");
                    int idx4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "artist");
                    int idx5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "title");
                    int idx6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "artwork_url");
                    int idx7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "apple_music_url");
                    int idx8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "played_at");
                    List<HistoryEntry> result = new ArrayList<>();
                    while (cursor.step()) {
                        long id = cursor.getLong(columnIndex);
                        String stationId = cursor.getText(idx2);
                        String stationName = cursor.getText(idx3);
                        String artist = cursor.getText(idx4);
                        String title = cursor.getText(idx5);
                        // Only artwork_url and apple_music_url are checked for SQL NULL, and the
                        // other text columns are read with getText directly.
                        String artworkUrl = cursor.isNull(idx6) ? null : cursor.getText(idx6);
                        String appleMusicUrl = cursor.isNull(idx7) ? null : cursor.getText(idx7);
                        long playedAt = cursor.getLong(idx8);
                        result.add(new HistoryEntry(id, stationId, stationName, artist, title, artworkUrl, appleMusicUrl, playedAt));
                    }
                    return result;
                } finally {
                    // Closing in finally releases the statement even when a column lookup or a row
                    // read throws.
                    cursor.close();
                }
            }
            // Same row mapping as case 11, but LIMIT 1 and a single step give the newest entry, or
            // null when the table is empty.
            case 12: {
                SQLiteConnection ss = (SQLiteConnection) input;
                ss.getClass();
                SQLiteStatement cursor = ss.prepare("SELECT * FROM history ORDER BY played_at DESC LIMIT 1");
                try {
                    int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                    int idx2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "station_id");
                    int idx3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "station_name");
                    int idx4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "artist");
                    int idx5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "title");
                    int idx6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "artwork_url");
                    int idx7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "apple_music_url");
                    int idx8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "played_at");
                    HistoryEntry result = null;
                    if (cursor.step()) {
                        long id = cursor.getLong(columnIndex);
                        String stationId = cursor.getText(idx2);
                        String stationName = cursor.getText(idx3);
                        String artist = cursor.getText(idx4);
                        String title = cursor.getText(idx5);
                        String artworkUrl = cursor.isNull(idx6) ? null : cursor.getText(idx6);
                        String appleMusicUrl = cursor.isNull(idx7) ? null : cursor.getText(idx7);
                        long playedAt = cursor.getLong(idx8);
                        result = new HistoryEntry(id, stationId, stationName, artist, title, artworkUrl, appleMusicUrl, playedAt);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            // One step runs the unconditional delete, and finally closes the statement even if the
            // step fails.
            case 13: {
                SQLiteConnection pp = (SQLiteConnection) input;
                pp.getClass();
                SQLiteStatement row = pp.prepare("DELETE FROM history");
                try {
                    row.step();
                    return Unit.INSTANCE;
                } finally {
                    row.close();
                }
            }
            // Null-checks the entry and returns its id, boxed as an Object.
            case 14: {
                HistoryEntry entry = (HistoryEntry) input;
                entry.getClass();
                return entry.id;
            }
            case 15: {
                qv1 event = (qv1) input;
                event.getClass();
                return Boolean.TRUE;
            }
            case 16: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) input;
                SemanticsProperties.setRole(receiver, 0);
                return Unit.INSTANCE;
            }
            case 17: {
                it3 pop = (it3) input;
                return Unit.INSTANCE;
            }
            // Cases 18 to 23 are character tests: 18 and 19 match '-', 20 matches 'T' in either
            // case, and 21 and 22 match ':'.
            case 18:
                char w = (Character) input;
                return w == '-';
            case 19:
                char y = (Character) input;
                return y == '-';
            case 20:
                char z = (Character) input;
                return z == 'T' || z == 't';
            case 21:
                char yy = (Character) input;
                return yy == ':';
            case 22:
                char zz = (Character) input;
                return zz == ':';
            case 23:
                char ch = (Character) input;
                // ':' is the character right after '9', so ch < ':' accepts '0' through '9': '5'
                // gives true and ':' gives false.
                return ch >= '0' && ch < ':';
            case 24: {
                // Adds five elements in a fixed order, each with no annotations and marked not
                // optional, each built from a DeferredDescriptor over a ValueFactory whose kind
                // runs 23 to 27.
                ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) input;
                builder.getClass();
                ValueFactory n1 = new ValueFactory((byte) 23);
                builder.element("JsonPrimitive", new DeferredDescriptor(n1), CollectionsKt.emptyList(), false);
                ValueFactory n2 = new ValueFactory((byte) 24);
                builder.element("JsonNull", new DeferredDescriptor(n2), CollectionsKt.emptyList(), false);
                ValueFactory n3 = new ValueFactory((byte) 25);
                builder.element("JsonLiteral", new DeferredDescriptor(n3), CollectionsKt.emptyList(), false);
                ValueFactory n4 = new ValueFactory((byte) 26);
                builder.element("JsonObject", new DeferredDescriptor(n4), CollectionsKt.emptyList(), false);
                ValueFactory n5 = new ValueFactory((byte) 27);
                builder.element("JsonArray", new DeferredDescriptor(n5), CollectionsKt.emptyList(), false);
                return Unit.INSTANCE;
            }
            case 25: {
                // Renders one map entry as the key written by StringOps.printQuoted, then ':',
                // then the element's toString.
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) input;
                entry.getClass();
                String key = (String) entry.getKey();
                JsonElement element = (JsonElement) entry.getValue();
                StringBuilder sb = new StringBuilder();
                StringOps.printQuoted(sb, key);
                sb.append(':');
                sb.append((Object) element);
                return sb.toString();
            }
            case 26: {
                // Joins key and value with no separator, so key "x" with value 5 gives "x5", and a
                // null key or value shows as "null".
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) input;
                entry.getClass();
                Object key = entry.getKey();
                Object value = entry.getValue();
                return "" + key + value;
            }
            case 27: {
                // byteValue throws NullPointerException on a null input before formatting.
                Byte value = (Byte) input;
                value.byteValue();
                return String.format("", Arrays.copyOf(new Object[] {value}, 1));
            }
            case 28: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) input;
                receiver.getClass();
                // Sets a fixed content description on the receiver.
                SemanticsProperties.setContentDescription(receiver, "Last.fm");
                return Unit.INSTANCE;
            }
            // Every kind without its own case, including negatives from byte wrap, casts the input
            // to ro1 and returns Boolean.TRUE.
            default: {
                ro1 g = (ro1) input;
                Map flags = mf2.a;
                return Boolean.TRUE;
            }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, and the throw keyword only meets Java's rule that this
            // path must end in a return or a throw.
            throw sneakyThrow(thrown);
        }
    }
    /**
     * Stores the byte as given, with no narrowing step.
     */
    public MultiCaseInvoker(byte kind) {
        this.kind = kind;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates without being
        // wrapped.
        throw (T) thrown;
    }
}
