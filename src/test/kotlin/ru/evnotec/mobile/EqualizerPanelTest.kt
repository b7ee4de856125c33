package ru.evnotec.mobile

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.RadioServer
import unnamed.BandLevels
import unnamed.ComponentLookup
import unnamed.DbConnection
import unnamed.QueryExecutor

@RunWith(RobolectricTestRunner::class)
class EqualizerPanelTest {
    private fun bars(view: View): List<SeekBar> =
        if (view is SeekBar) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { bars(view.getChildAt(it)) } else emptyList()

    private fun addPreset() {
        val db = ComponentLookup.bindings(RuntimeEnvironment.getApplication()).databaseProvider.get()
        runBlocking {
            QueryExecutor.perform({ c: DbConnection ->
                c.prepare("INSERT INTO eq_presets (id, name, gains, created_at) VALUES (?, ?, ?, ?)").use {
                    it.bindText(1, "p1"); it.bindText(2, "Warm"); it.bindText(3, List(12) { "3.0" }.joinToString(",")); it.bindLong(4, 1L); it.step()
                }
            }, db, false, true)
        }
    }

    @Test
    fun aRenamedPresetKeepsItsNewName() {
        val server = RadioServer(0).start()
        try {
            addPreset()
            val activity = Launcher.launch(server)
            Launcher.perform(activity, "tap:Settings")
            Launcher.perform(activity, "tap:Rounded.Edit")
            Launcher.perform(activity, "type:  Bright  ")
            Launcher.perform(activity, "tap:Save")
            Launcher.settle(1)
            val repository = ComponentLookup.bindings(activity).imageLoaderProvider.get()
            assertEquals(listOf("Bright"), runBlocking { repository.presets() }.map { it.name })
            assertTrue(Launcher.screen(activity), Launcher.screen(activity).lines().any { it.trim() == "*Bright" })
        } finally {
            server.stop()
        }
    }

    @Test
    fun movingTheFirstBandOrPickingAPresetStoresTheLevels() {
        val server = RadioServer(0).start()
        try {
            addPreset()
            val activity = Launcher.launch(server)
            Launcher.perform(activity, "tap:Settings")
            val bar = bars(activity.window.decorView).first()
            shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 1000, true)
            Launcher.settle(1)
            val repository = ComponentLookup.bindings(activity).imageLoaderProvider.get()
            assertEquals(12f, runBlocking { (repository.settings.a.first() as BandLevels).gains[0] })
            Launcher.perform(activity, "tap:Warm")
            assertEquals(List(12) { 3f }, runBlocking { (repository.settings.a.first() as BandLevels).a() })
        } finally {
            server.stop()
        }
    }
}
