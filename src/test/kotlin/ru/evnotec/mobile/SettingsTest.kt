/*
 * Taps settings controls and reads the DataStore directly to confirm that each tap was stored.
 * Values are kept as strings, so the switch reads "true" and the chosen length "60". The test also
 * checks the server address shown and the store page handed off by the rating card.
 */
package ru.evnotec.mobile

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.SettingsRepository
import unnamed.settingsStore

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun theSwitchesAndTheReplayLengthStoreTheirSettingsAndTheLastCardOpensTheAppsStorePage() {
        Launcher.withApp { activity ->
            val stored = { key: androidx.datastore.preferences.core.Preferences.Key<String> -> runBlocking { RuntimeEnvironment.getApplication().settingsStore.data.first()[key] } }
            Launcher.perform(activity, "tap:Settings")
            assertTrue(Launcher.screen(activity), "http://127.0.0.1:8080" in Launcher.screen(activity))
            Launcher.perform(activity, "tap:Dynamic colour")
            // A single tap turns the switch on, so the stored value is "true" rather than absent.
            assertEquals(Launcher.screen(activity), "true", stored(SettingsRepository.DynamicColorKey))
            // The replay buffer's lengths show once it is on, labelled in minutes; a tap on a label chooses that length.
            Launcher.perform(activity, "tap:Replay buffer")
            assertTrue(Launcher.screen(activity), "60 min" in Launcher.screen(activity))
            Launcher.perform(activity, "tap:60 min")
            assertEquals("60", stored(SettingsRepository.ReplayBufferMinutesKey))
            Launcher.perform(activity, "tap:Rate the app")
            // The expected prefix ends in a space, so the handed text must continue after the URL.
            // The package id therefore has to end exactly at ru.evnotec.mobile.
            assertTrue(Launcher.handed.toString(), Launcher.handed.single().startsWith("browser: opened https://play.google.com/store/apps/details?id=ru.evnotec.mobile "))
        }
    }
}
