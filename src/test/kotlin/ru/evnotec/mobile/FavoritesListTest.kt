package ru.evnotec.mobile

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.RadioServer
import unnamed.ComponentLookup
import unnamed.MediaItemRecord

@RunWith(RobolectricTestRunner::class)
class FavoritesListTest {
    @Test
    fun aStoredFavouriteIsListed() {
        val server = RadioServer(0).start()
        try {
            val activity = Launcher.launch(server)
            runBlocking { ComponentLookup.bindings(RuntimeEnvironment.getApplication()).favoritesRepositoryProvider.get().queueFavorite(MediaItemRecord("fav-1", "Night Jazz")) }
            Launcher.perform(activity, "tap:Favourites")
            Launcher.settle(1)
            val screen = Launcher.screen(activity)
            assertTrue(screen, screen.lines().any { it.trim() == "Night Jazz" })
        } finally {
            server.stop()
        }
    }
}
