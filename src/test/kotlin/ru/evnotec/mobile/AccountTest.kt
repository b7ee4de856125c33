package ru.evnotec.mobile

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.RadioServer

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private fun fields(view: View): List<EditText> =
        if (view is EditText) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { fields(view.getChildAt(it)) } else emptyList()

    @Test
    fun theAccountCardRegistersANewUserAndLogsOut() {
        val server = RadioServer(0).start()
        try {
            val activity = Launcher.launch(server)
            Launcher.perform(activity, "tap:Settings")
            Launcher.perform(activity, "tap:Not signed in")
            Launcher.perform(activity, "tap:Register")
            val (name, password) = fields(activity.window.decorView)
            name.setText(" Alice ")
            password.setText("secret1")
            Launcher.settle(1)
            Launcher.perform(activity, "tap:Register")
            Launcher.settle(1)
            val screen = Launcher.screen(activity)
            assertTrue(screen, screen.lines().count { it.trim() == "alice" } == 2 && "Log out" in screen)
            Launcher.perform(activity, "tap:Log out")
            val after = Launcher.screen(activity)
            assertTrue(after, "alice" !in after && "Not signed in" in after && fields(activity.window.decorView).size == 2)
        } finally {
            server.stop()
        }
    }
}
