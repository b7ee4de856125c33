package unnamed

import android.content.ClipboardManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CopyTrackTest {
    @Test
    fun theCopiedTrackIsOnTheClipboard(): Unit = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // What the player screen's copy button runs (kind 3).
        SwitchableSuspendLambda(AndroidClipboard(context), "Snowfield – The Quiet Pines", 3).invoke(null)
        val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("track", clip.description.label)
        assertEquals("Snowfield – The Quiet Pines", clip.getItemAt(0).text)
    }
}
