/*
 * Makes a favourite before the app starts, then checks the launch. It looks for the analytics
 * activate event and the cast flag, the starred entries on the first screen, and the favourites
 * list. It also checks the dynamic launcher shortcut built from that one favourite.
 */
package ru.evnotec.mobile

import android.content.pm.ShortcutManager
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ComponentLookup
import unnamed.Station
import unnamed.SharedUtils

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun theAppStartsWithAnalyticsAndCastOnTheServersStationsItsBarOpensTheFavouritesAndTheyBecomeShortcuts() {
        val favorites = ComponentLookup.bindings(RuntimeEnvironment.getApplication()).favoritesRepositoryProvider.get()
        // The favourite is stored before withApp, so the first screen, the favourites list and the
        // shortcuts all see it from launch.
        runBlocking { favorites.toggleFavorite(Station("tone", "Test Tone FM")) }
        Launcher.withApp { activity ->
            val screen = Launcher.screen(activity)
            assertTrue("activate" in AppMetrica.events && SharedUtils.castAvailable)
            assertTrue(screen, "*Harbour Jazz" in screen && "*Favourites" in screen)
            Launcher.perform(activity, "tap:Favourites")
            // The favourites list shows only the favoured station, while Harbour Jazz, which was
            // on the first screen, is absent.
            assertTrue(Launcher.screen(activity), "Test Tone FM" in Launcher.screen(activity) && "Harbour Jazz" !in Launcher.screen(activity))
            // The favourites become launcher shortcuts a second of the main looper's clock after they change.
            assertEquals(listOf("station_tone"), activity.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.map { it.id })
        }
    }
}
