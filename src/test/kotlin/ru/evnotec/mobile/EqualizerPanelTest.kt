/*
 * Checks the equalizer panel against the repository returned by imageLoaderProvider. Saving a
 * preset lists it as Preset 1, and renaming it through the edit icon stores the trimmed name.
 * Sliding the 31 band, or picking a saved preset, writes gains that the repository's settings
 * levels flow reports as BandLevels.
 */
package ru.evnotec.mobile

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BandLevels
import unnamed.ComponentLookup

@RunWith(RobolectricTestRunner::class)
class EqualizerPanelTest {
    @Test
    fun aSavedPresetIsListedAndKeepsItsNewName() = Launcher.withApp { activity, _ ->
        Launcher.perform(activity, "tap:Settings")
        Launcher.perform(activity, "tap:Equalizer")
        Launcher.perform(activity, "tap:Save as preset")
        // In Launcher.screen a leading * marks a line whose view a tap reaches, so the new preset
        // is listed as a tappable entry.
        assertTrue(Launcher.screen(activity), Launcher.screen(activity).lines().any { it.trim() == "*Preset 1" })
        Launcher.perform(activity, "tap:Rounded.Edit")
        // The name is typed with surrounding spaces, and both the repository and the screen expect
        // it trimmed to Bright.
        Launcher.perform(activity, "type:  Bright  ")
        Launcher.perform(activity, "tap:Save")
        Launcher.settle(1)
        val repository = ComponentLookup.bindings(activity).imageLoaderProvider.get()
        assertEquals(listOf("Bright"), runBlocking { repository.presets() }.map { it.name })
        assertTrue(Launcher.screen(activity), Launcher.screen(activity).lines().any { it.trim() == "*Bright" })
    }

    @Test
    fun movingTheFirstBandOrPickingAPresetStoresTheLevels() = Launcher.withApp { activity, _ ->
        Launcher.perform(activity, "tap:Settings")
        Launcher.perform(activity, "tap:Equalizer")
        Launcher.perform(activity, "slide:31=12")
        val repository = ComponentLookup.bindings(activity).imageLoaderProvider.get()
        // The first slot of gains belongs to the first band, labelled 31.
        assertEquals(12f, runBlocking { (repository.settings.levels.first() as BandLevels).gains[0] })
        Launcher.perform(activity, "tap:Save as preset")
        Launcher.perform(activity, "slide:31=-12")
        Launcher.perform(activity, "tap:Preset 1")
        // Preset 1 was saved with the first band at 12, so picking it after sliding to -12
        // restores 12 followed by eleven zero gains.
        assertEquals(listOf(12f) + List(11) { 0f }, runBlocking { (repository.settings.levels.first() as BandLevels).gainList() })
    }
}
