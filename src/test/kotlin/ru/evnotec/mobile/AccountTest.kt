package ru.evnotec.mobile

import android.widget.EditText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ComponentLookup

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Test
    fun theAccountCardRegistersANewUserAndLogsOut() = Launcher.withApp { activity ->
        val auth = ComponentLookup.bindings(activity).authRepositoryProvider.get()
        Launcher.perform(activity, "tap:Settings")
        Launcher.perform(activity, "tap:Not signed in")
        Launcher.perform(activity, "tap:Register")
        val (name, password) = Launcher.views<EditText>(activity)
        name.setText(" Alice ")
        password.setText("secret1")
        Launcher.settle(1)
        Launcher.perform(activity, "tap:Register")
        Launcher.settle(1)
        val screen = Launcher.screen(activity)
        assertTrue(screen, screen.lines().count { it.trim() == "alice" } == 2 && "Log out" in screen)
        Launcher.perform(activity, "tap:Log out")
        val after = Launcher.screen(activity)
        assertTrue(after, "alice" !in after && "Not signed in" in after && Launcher.views<EditText>(activity).size == 2)
        assertTrue(auth.session == null && runBlocking { auth.tokens.loadAccount() } == null)
    }
}
