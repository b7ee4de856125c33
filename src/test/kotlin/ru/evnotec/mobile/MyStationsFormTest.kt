/*
 * Exercises the My stations form against the local RadioServer. add fills the first two fields
 * with a name and a stream URL on the server, saves, and checks the result. names reads back the
 * Jazz and Rock entries in screen order. The tests cover adding, moving up and deleting a station,
 * refusing a non-http address, editing a tapped station in place, and uploading a picked image
 * that the station then serves. The last test also builds the image upload directly and runs it
 * after the server is stopped.
 */
package ru.evnotec.mobile

import android.app.Activity
import android.widget.EditText
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.RadioServer
import unnamed.ComponentLookup
import unnamed.StationImageStore
import unnamed.StationEntry
import unnamed.StationImageApi
import unnamed.TaskStepJob
import unnamed.UserStationsRepository

@RunWith(RobolectricTestRunner::class)
class MyStationsFormTest {
    /** Saves the form with [name] and the server's stream [stream], then checks the station is listed and the form cleared. */
    private fun add(activity: Activity, server: RadioServer, name: String, stream: Int) {
        // The name field comes before the address field in layout order.
        val (nameField, urlField) = Launcher.views<EditText>(activity)
        nameField.setText(name)
        urlField.setText("http://127.0.0.1:${server.port()}/stream/$stream")
        Launcher.settle(1)
        Launcher.perform(activity, "tap:Save")
        Launcher.settle(1)
        val screen = Launcher.screen(activity)
        // A * line shows the saved name as a clickable entry, and an empty first field shows the
        // form was reset for the next station.
        assertTrue(screen, screen.lines().any { it.trim() == "*$name" } && Launcher.views<EditText>(activity).first().text.isEmpty())
    }

    /**
     * Only Jazz and Rock lines are kept, their click mark stripped, so list order can be compared
     * whatever else the screen shows.
     */
    private fun names(activity: Activity) = Launcher.screen(activity).lines().map { it.trim().removePrefix("*") }.filter { it == "Jazz" || it == "Rock" }

    @Test
    fun aStationAddedThroughTheFormIsListedMovedUpAndDeleted() = Launcher.withApp { activity, server ->
        Launcher.perform(activity, "tap:My stations")
        add(activity, server, "Jazz", 1)
        add(activity, server, "Rock", 2)
        assertEquals(listOf("Jazz", "Rock"), names(activity))
        // The first up arrow found moves Rock above Jazz, and the first Delete found then removes
        // Rock.
        Launcher.perform(activity, "tap:Rounded.ArrowUpward")
        Launcher.settle(1)
        assertEquals(listOf("Rock", "Jazz"), names(activity))
        Launcher.perform(activity, "tap:Rounded.Delete")
        Launcher.settle(1)
        assertEquals(listOf("Jazz"), names(activity))
    }

    @Test
    fun anAddressThatIsNotHttpIsRefusedWithItsReason() = Launcher.withApp { activity ->
        Launcher.perform(activity, "tap:My stations")
        val (nameField, urlField) = Launcher.views<EditText>(activity)
        nameField.setText("Jazz")
        urlField.setText("not a url")
        Launcher.perform(activity, "tap:Save")
        val screen = Launcher.screen(activity)
        // The refusal text must appear and nothing may be listed, so the invalid address was not
        // saved.
        assertTrue(screen, "The address must start with http:// or https://" in screen && names(activity).isEmpty())
    }

    @Test
    fun aTappedStationIsEditedInTheForm() = Launcher.withApp { activity, server ->
        Launcher.perform(activity, "tap:My stations")
        add(activity, server, "Jazz", 1)
        Launcher.perform(activity, "tap:Jazz")
        // Tapping the entry loads its name into the first field; saving under Rock then replaces
        // Jazz rather than adding a second station.
        assertEquals("Jazz", Launcher.views<EditText>(activity).first().text.toString())
        add(activity, server, "Rock", 1)
        assertEquals(listOf("Rock"), names(activity))
    }

    @Test
    fun aPickedImageIsUploadedAndTheStationShowsItFromTheServer() = Launcher.withApp { activity, server ->
        Launcher.perform(activity, "tap:My stations")
        Launcher.perform(activity, "tap:Add an image")
        val bytes = byteArrayOf(1, 2, 3, 4)
        // The pick answers the picker that the Add an image tap opened, with a four-byte file.
        Launcher.perform(activity, "pick:" + File.createTempFile("station", ".png").apply { writeBytes(bytes) })
        add(activity, server, "Jazz", 1)
        Launcher.settle(1)
        val repository = UserStationsRepository(ComponentLookup.bindings(activity).databaseProvider.get().userStationsDao())
        val station = runBlocking { repository.stations.first() }.single()
        // The image address is built from the station's id, so id 7 would give /images/station-7
        // on the server's port.
        assertEquals("http://127.0.0.1:${server.port()}/images/station-${station.id}", station.image)
        assertArrayEquals(bytes, java.net.URL(station.image).readBytes())
        // With the server gone the upload fails with the network's own error.
        server.stop()
        // A new StationImageStore is built over the app's service client, so it reaches the
        // now-stopped server.
        val store = StationImageStore(ComponentLookup.bindings(activity).serviceClientProvider.get().create(StationImageApi::class.java))
        // The TaskStepJob is cast to a suspend function and run once, and runCatching keeps its
        // exception for the check.
        val upload = TaskStepJob(store, bytes, object : StationEntry { override val id = station.id }, null, 4) as suspend () -> Any?
        val error = runCatching { runBlocking { upload() } }.exceptionOrNull()
        assertTrue("$error", error is IOException)
    }
}
