/*
 * Seeds the app's external Music/Recordings folder with an audio file and a JSON sidecar sharing
 * its base name, before the app starts. It then checks that the recordings screen lists the file
 * together with the name taken from the sidecar. It also checks that Remove takes the file off the
 * screen and off the disk.
 */
package ru.evnotec.mobile

import android.os.Environment
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecordingsTest {
    @Test
    fun aRecordingIsListedAndRemoved() {
        val dir = File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Recordings").apply { mkdirs() }
        val file = File(dir, "Night Jazz 1.mp3").apply { writeBytes(ByteArray(16)) }
        File(dir, "Night Jazz 1.json").writeText("""{"name":"Jazz Radio","id":"jazz","startTime":0,"durationMs":1000,"parts":[]}""")
        Launcher.withApp { activity ->
            Launcher.perform(activity, "tap:Recordings")
            var screen = Launcher.screen(activity)
            // Lines are trimmed and compared whole, so each name must stand alone on its own line,
            // not just appear inside some longer text.
            assertTrue(screen, screen.lines().any { it.trim() == "Night Jazz 1.mp3" } && screen.lines().any { it.trim() == "Jazz Radio" })
            Launcher.perform(activity, "tap:Remove")
            screen = Launcher.screen(activity)
            assertFalse(screen, screen.contains("Night Jazz 1.mp3"))
            // The file itself must be deleted, not only hidden from the list.
            assertFalse(file.exists())
        }
    }
}
