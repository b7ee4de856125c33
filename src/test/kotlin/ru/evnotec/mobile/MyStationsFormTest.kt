package ru.evnotec.mobile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.RadioServer
import unnamed.ComponentLookup
import unnamed.UserStationsRepository

@RunWith(RobolectricTestRunner::class)
class MyStationsFormTest {
    private fun fields(view: View): List<EditText> =
        if (view is EditText) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { fields(view.getChildAt(it)) } else emptyList()

    private fun add(activity: Activity, name: String, url: String) {
        val (nameField, urlField) = fields(activity.window.decorView)
        nameField.setText(name)
        urlField.setText(url)
        Launcher.settle(1)
        Launcher.perform(activity, "tap:Save")
        Launcher.settle(1)
    }

    private fun names(activity: Activity) = Launcher.screen(activity).lines().map { it.trim().removePrefix("*") }.filter { it == "Jazz" || it == "Rock" }

    @Test
    fun aStationMovedUpThenDeletedLeavesTheOther() {
        val server = RadioServer(0).start()
        try {
            val activity = Launcher.launch(server)
            Launcher.perform(activity, "tap:My stations")
            add(activity, "Jazz", "http://127.0.0.1:${server.port()}/stream/1")
            add(activity, "Rock", "http://127.0.0.1:${server.port()}/stream/2")
            assertEquals(listOf("Jazz", "Rock"), names(activity))
            Launcher.perform(activity, "tap:Rounded.ArrowUpward")
            Launcher.settle(1)
            assertEquals(listOf("Rock", "Jazz"), names(activity))
            Launcher.perform(activity, "tap:Rounded.Delete")
            Launcher.settle(1)
            assertEquals(listOf("Jazz"), names(activity))
        } finally {
            server.stop()
        }
    }

    @Test
    fun aTappedStationIsEditedInTheForm() {
        val server = RadioServer(0).start()
        try {
            val activity = Launcher.launch(server)
            Launcher.perform(activity, "tap:My stations")
            add(activity, "Jazz", "http://127.0.0.1:${server.port()}/stream/1")
            Launcher.perform(activity, "tap:Jazz")
            assertEquals("Jazz", fields(activity.window.decorView).first().text.toString())
            add(activity, "Rock", "http://127.0.0.1:${server.port()}/stream/1")
            assertEquals(listOf("Rock"), names(activity))
        } finally {
            server.stop()
        }
    }

    @Test
    fun aPickedImageIsUploadedAndTheStationShowsItFromTheServer() {
        val server = RadioServer(0).start()
        try {
            val activity = Launcher.launch(server)
            Launcher.perform(activity, "tap:My stations")
            Launcher.perform(activity, "tap:Add an image")
            val picker = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
            val image = Uri.parse("content://media/picked/1")
            val bytes = byteArrayOf(1, 2, 3, 4)
            shadowOf(activity.contentResolver).registerInputStream(image, bytes.inputStream())
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(image))
            add(activity, "Jazz", "http://127.0.0.1:${server.port()}/stream/1")
            Launcher.settle(1)
            val repository = UserStationsRepository(ComponentLookup.bindings(activity).databaseProvider.get().userStationsDao())
            val station = runBlocking { repository.stations.first() }.single()
            assertEquals("http://127.0.0.1:${server.port()}/images/station-${station.id}", station.image)
            assertArrayEquals(bytes, java.net.URL(station.image).readBytes())
        } finally {
            server.stop()
        }
    }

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
            assertTrue(screen, screen.lines().any { it.trim() == "*Night Jazz" })
            assertTrue(screen, fields(activity.window.decorView).first().text.isEmpty())
        } finally {
            server.stop()
        }
    }
}
