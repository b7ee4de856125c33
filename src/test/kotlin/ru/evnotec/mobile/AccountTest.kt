/*
 * Drives the account card end to end through Launcher, starting from Settings. It opens
 * registration and checks that a five-character password is refused. It registers a user and
 * checks the session: a favourite toggled while signed in must appear at the local RadioServer's
 * favorites endpoint, read with the session's bearer token. It then uploads an avatar through the
 * picker and logs out, after which both the in-memory session and the stored account must be
 * empty.
 */
package ru.evnotec.mobile

import android.widget.EditText
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ComponentLookup
import unnamed.Station

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Test
    fun theAccountCardRegistersANewUserWhoseFavouriteReachesTheServerUploadsAnAvatarAndLogsOut() = Launcher.withApp { activity, server ->
        val auth = ComponentLookup.bindings(activity).authRepositoryProvider.get()
        Launcher.perform(activity, "tap:Settings")
        Launcher.perform(activity, "tap:Not signed in")
        Launcher.perform(activity, "tap:Register")
        // The form's two EditText views, taken in layout order, are the name and the password
        // fields.
        val (name, password) = Launcher.views<EditText>(activity)
        name.setText(" Alice ")
        password.setText("12345")
        Launcher.settle(1)
        Launcher.perform(activity, "tap:Register")
        assertTrue(Launcher.screen(activity), "The password must be at least six characters long." in Launcher.screen(activity))
        password.setText("secret1")
        Launcher.settle(1)
        Launcher.perform(activity, "tap:Register")
        Launcher.settle(1)
        val screen = Launcher.screen(activity)
        // " Alice " is expected back as alice, shown on two lines of the card (the * click mark
        // stripped) next to a Log out entry.
        assertTrue(screen, screen.lines().count { it.trim().removePrefix("*") == "alice" } == 2 && "Log out" in screen)
        // Online from the start, the signed-in user's new favourite reaches the server.
        runBlocking { ComponentLookup.bindings(activity).favoritesRepositoryProvider.get().toggleFavorite(Station("tone", "Test Tone FM")) }
        val session = auth.session!!
        // Each call opens a fresh connection and reads the whole JSON body, so the check can be
        // repeated while the upload is still under way.
        val stored = { URL("http://127.0.0.1:${server.port()}/favorites/${session.user.userId}").openConnection().apply { setRequestProperty("Authorization", "Bearer ${session.token}") }.getInputStream().reader().readText() }
        // Allows up to ten one-second settles, stopping as soon as the body mentions tone.
        for (i in 0 until 10) if ("\"tone\"" !in stored()) Launcher.settle(1)
        assertTrue(stored(), "\"songId\":\"tone\"" in stored())
        Launcher.perform(activity, "tap:Avatar")
        val bytes = byteArrayOf(1, 2, 3, 4)
        val image = File.createTempFile("avatar", ".png").apply { writeBytes(bytes) }
        Launcher.perform(activity, "pick:$image")
        // The stored account's imageUrl is the address the screen shows as an ImageView
        // description in angle brackets, and it must serve back the same four bytes.
        val avatar = runBlocking { auth.tokens.loadAccount() }!!.user.imageUrl!!
        assertTrue(Launcher.screen(activity), "<$avatar>" in Launcher.screen(activity))
        assertArrayEquals(bytes, URL(avatar).readBytes())
        Launcher.perform(activity, "tap:Log out")
        val after = Launcher.screen(activity)
        // After logout the name is gone and the two empty registration fields are back on screen.
        assertTrue(after, "alice" !in after && "Not signed in" in after && Launcher.views<EditText>(activity).size == 2)
        assertTrue(auth.session == null && runBlocking { auth.tokens.loadAccount() } == null)
    }
}
