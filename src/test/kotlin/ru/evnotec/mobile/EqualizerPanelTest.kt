package ru.evnotec.mobile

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
import unnamed.BandLevels
import unnamed.ComponentLookup
import unnamed.DbConnection
import unnamed.QueryExecutor

@RunWith(RobolectricTestRunner::class)
class EqualizerPanelTest {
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
    fun aRenamedPresetKeepsItsNewName() = Launcher.withApp(before = ::addPreset) { activity, _ ->
        Launcher.perform(activity, "tap:Settings")
        Launcher.perform(activity, "tap:Equalizer")
        Launcher.perform(activity, "tap:Rounded.Edit")
        Launcher.perform(activity, "type:  Bright  ")
        Launcher.perform(activity, "tap:Save")
        Launcher.settle(1)
        val repository = ComponentLookup.bindings(activity).imageLoaderProvider.get()
        assertEquals(listOf("Bright"), runBlocking { repository.presets() }.map { it.name })
        assertTrue(Launcher.screen(activity), Launcher.screen(activity).lines().any { it.trim() == "*Bright" })
    }

    @Test
    fun movingTheFirstBandOrPickingAPresetStoresTheLevels() = Launcher.withApp(before = ::addPreset) { activity, _ ->
        Launcher.perform(activity, "tap:Settings")
        Launcher.perform(activity, "tap:Equalizer")
        val bar = Launcher.views<SeekBar>(activity).first()
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 1000, true)
        Launcher.settle(1)
        val repository = ComponentLookup.bindings(activity).imageLoaderProvider.get()
        assertEquals(12f, runBlocking { (repository.settings.a.first() as BandLevels).gains[0] })
        Launcher.perform(activity, "tap:Warm")
        assertEquals(List(12) { 3f }, runBlocking { (repository.settings.a.first() as BandLevels).a() })
    }
}
