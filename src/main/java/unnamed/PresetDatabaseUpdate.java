/*
 * Runs one of three UPDATE statements on the DbConnection passed to invoke. code 0 renames an EQ
 * preset, code 1 clears a station's pending-image flag for a given file, and any other code sets a
 * station's image file. In every case name is bound to parameter 1 and id to parameter 2. The
 * statement is closed after it steps. invoke returns Unit, and any Throwable is rethrown without
 * being wrapped.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PresetDatabaseUpdate implements Function1 {
    public final byte code;
    public final String name;
    public final String id;

    public PresetDatabaseUpdate(String name, String id, byte code) {
        this.code = code;
        this.name = name;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            String id = this.id;
            String name = this.name;
            DbConnection database = (DbConnection) obj;
            switch (code) {
                case 0: {
                    SqlStatement statement = database.prepare("UPDATE eq_presets SET name = ? WHERE id = ?");
                    try {
                        statement.bindText(1, name);
                        statement.bindText(2, id);
                        statement.step();
                    } finally {
                        // Closing in finally releases the statement even when a bind or step
                        // throws.
                        statement.close();
                    }
                    break;
                }
                case 1: {
                    // Because binding order is fixed, for code 1 the name field must hold the
                    // station id and the id field the image file name.
                    SqlStatement statement = database.prepare("UPDATE user_stations SET image_pending = 0 WHERE id = ? AND image_file = ?");
                    try {
                        statement.bindText(1, name);
                        statement.bindText(2, id);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    break;
                }
                default: {
                    // This also catches any code other than 0 and 1. Here name is the new image
                    // file and id the station id.
                    SqlStatement statement = database.prepare("UPDATE user_stations SET image_file = ?, image_pending = 0 WHERE id = ?");
                    try {
                        statement.bindText(1, name);
                        statement.bindText(2, id);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    break;
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword is there only to satisfy the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the statement unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast performs no runtime check and the original throwable
        // propagates.
        throw (T) thrown;
    }
}
