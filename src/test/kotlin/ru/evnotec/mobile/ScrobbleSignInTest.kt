package ru.evnotec.mobile

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScrobbleSignInTest {
    @Test
    fun theSettingsCardSignsInOnceTheOpenedPageApprovesAndSignsOut() {
        Launcher.withApp { activity ->
            Launcher.perform(activity, "tap:Settings")
            Launcher.perform(activity, "tap:Last.fm")
            Launcher.perform(activity, "tap:Log in")
            Launcher.perform(activity, "tap:Open the sign-in page")
            val page = shadowOf(activity).nextStartedActivity.data.toString()
            URL(page).readText()
            // The card asks again every two seconds of the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            Launcher.settle(1)
            val screen = Launcher.screen(activity)
            assertTrue(screen, "listener" in screen && "Log out" in screen)
            Launcher.perform(activity, "tap:Log out")
            assertTrue(Launcher.screen(activity), "Log in" in Launcher.screen(activity))
        }
    }
}
