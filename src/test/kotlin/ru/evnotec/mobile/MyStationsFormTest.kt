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
class MyStationsFormTest {
    private fun fields(view: View): List<EditText> =
        if (view is EditText) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { fields(view.getChildAt(it)) } else emptyList()

    @Test
    fun aStationAddedThroughTheFormIsListed() {
        val server = RadioServer(0).start()
        try {
            val activity = Launcher.launch(server)
            Launcher.perform(activity, "tap:My stations")
            val (name, url) = fields(activity.window.decorView)
            name.setText("Night Jazz")
            url.setText("http://127.0.0.1:${server.port()}/stream/1")
            Launcher.settle(1)
            Launcher.perform(activity, "tap:Save")
            Launcher.settle(1)
            val screen = Launcher.screen(activity)
            assertTrue(screen, screen.lines().any { it.trim() == "Night Jazz" })
            assertTrue(screen, fields(activity.window.decorView).first().text.isEmpty())
        } finally {
            server.stop()
        }
    }
}
