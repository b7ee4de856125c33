/*
 * A concrete TempFilePair that hands a file, its temp file and a name to the parent constructor.
 */
package unnamed;

import java.io.File;

public final class TempFileEntry extends TempFilePair {
    public TempFileEntry(File file, File tempFile, String name) {
        super(file, tempFile, name);
    }
}
