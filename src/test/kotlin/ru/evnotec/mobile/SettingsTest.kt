package ru.evnotec.mobile

import android.content.Intent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SettingsRepository
import unnamed.settingsStore

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun theDynamicColourSwitchStoresTheSetting() {
        Launcher.withApp { activity ->
            Launcher.perform(activity, "tap:Settings")
            Launcher.perform(activity, "tap:Dynamic colour")
            val stored = runBlocking { RuntimeEnvironment.getApplication().settingsStore.data.first()[SettingsRepository.DynamicColorKey] }
            assertEquals(Launcher.screen(activity), "true", stored)
            // The replay buffer's lengths show once it is on, labelled in minutes.
            Launcher.perform(activity, "tap:Replay buffer")
            assertTrue(Launcher.screen(activity), "60 min" in Launcher.screen(activity))
        }
    }

    @Test
    fun theLastCardOpensTheAppsStorePageAndTheServerOptionShowsItsAddress() {
        Launcher.withApp { activity ->
            Launcher.perform(activity, "tap:Settings")
            assertTrue(Launcher.screen(activity), "http://127.0.0.1:8080" in Launcher.screen(activity))
            Launcher.perform(activity, "tap:Rate the app")
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://play.google.com/store/apps/details?id=ru.evnotec.mobile", opened.data.toString())
        }
    }
}
