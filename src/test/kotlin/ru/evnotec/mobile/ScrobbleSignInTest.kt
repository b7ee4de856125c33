/*
 * Walks the Last.fm card in settings from Log in, through the hand-off to the browser, to the
 * signed-in state and back to Log out. Launcher.handed records which external page was opened.
 */
package ru.evnotec.mobile

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScrobbleSignInTest {
    @Test
    fun theSettingsCardSignsInOnceTheOpenedPageApprovesAndSignsOut() {
        Launcher.withApp { activity ->
            Launcher.perform(activity, "tap:Settings")
            Launcher.perform(activity, "tap:Last.fm")
            Launcher.perform(activity, "tap:Log in")
            // The page opens in the browser, which approves; the card asks again every two seconds of the main looper's clock.
            Launcher.perform(activity, "tap:Open the sign-in page")
            // single() requires exactly one hand-off. The page must be on the loopback address,
            // while any port is accepted.
            assertTrue(Launcher.handed.toString(), Launcher.handed.single().startsWith("browser: opened http://127.0.0.1:"))
            Launcher.perform(activity, "wait:2")
            val screen = Launcher.screen(activity)
            // The signed-in card shows the account name listener together with Log out, so both
            // must appear after the wait.
            assertTrue(screen, "listener" in screen && "Log out" in screen)
            Launcher.perform(activity, "tap:Log out")
            assertTrue(Launcher.screen(activity), "Log in" in Launcher.screen(activity))
        }
    }
}
