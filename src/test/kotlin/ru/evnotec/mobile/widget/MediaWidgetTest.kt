/*
 * Creates the favourites and now-playing widgets through Robolectric's shadow AppWidgetManager and
 * inspects the views it renders. views flattens the tree, and texts collects TextView texts in
 * tree order, which the assertions compare as exact lists. await idles the main looper and sleeps
 * between checks so that rendering work on other threads can finish. It returns after 200 rounds
 * even if its condition never held, so the assertions after it decide the outcome.
 */
package ru.evnotec.mobile.widget

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.evnotec.mobile.R
import unnamed.ComponentLookup
import unnamed.Station
import unnamed.NowPlayingWidget
import unnamed.WidgetRef

@RunWith(RobolectricTestRunner::class)
class MediaWidgetTest {
    private val context = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))

    /**
     * Lists the view and all its descendants depth-first, each parent before its children.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Looks up the current rendered view for the id on every call, so it sees redraws.
     */
    private fun texts(id: Int) = views(widgets.getViewFor(id)).mapNotNull { (it as? TextView)?.text?.toString() }

    private fun await(condition: () -> Boolean) {
        // Allows up to 200 rounds of idling plus 20 ms of sleep, about four seconds.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun favouritesWidgetShowsTheFavouriteStationsInRows() {
        // With no favourites yet the widget draws its empty grid.
        val empty = widgets.createWidget(FavoritesWidgetReceiver::class.java, R.layout.glance_box)
        await { views(widgets.getViewFor(empty)).any { it is LinearLayout } }
        assertTrue(views(widgets.getViewFor(empty)).any { it is LinearLayout })
        val favorites = ComponentLookup.bindings(context).analyticsTrackerProvider.get()
        // Queues three stations whose ids are their names in lower case.
        runBlocking { listOf("Aurora FM", "Blue Wave", "Coast Jazz").forEach { favorites.queueFavorite(Station(it.lowercase(), it)) } }
        // A new widget id is created once the favourites exist, instead of reading the empty one
        // again.
        val id = widgets.createWidget(FavoritesWidgetReceiver::class.java, R.layout.glance_box)
        await { "Coast Jazz" in texts(id) }
        // The exact list means no other text is drawn, and the stations appear in the order they
        // were queued.
        assertEquals(listOf("Aurora FM", "Blue Wave", "Coast Jazz"), texts(id))
        // At least one horizontal LinearLayout must appear, so the stations are laid out in a row.
        assertTrue(views(widgets.getViewFor(id)).any { it is LinearLayout && it.orientation == LinearLayout.HORIZONTAL })
    }

    @Test
    fun nowPlayingWidgetShowsTheTrack() {
        val id = widgets.createWidget(NowPlayingWidgetReceiver::class.java, R.layout.glance_box)
        // Gives the widget size options before checking its content; the expected texts are those
        // drawn at this size.
        AppWidgetManager.getInstance(context).updateAppWidgetOptions(id, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 110)
        })
        // Before any update the widget shows its empty text.
        await { "Nothing playing" in texts(id) }
        // Pushes a WidgetRef straight to NowPlayingWidget, with no player or service involved.
        runBlocking { NowPlayingWidget.update(context, WidgetRef("Aurora FM", "First Light", "Aurora Lines", null, true, false)) }
        await { "First Light" in texts(id) }
        // The second line joins artist and station with an em dash, and no other text is drawn.
        assertEquals(listOf("First Light", "Aurora Lines — Aurora FM"), texts(id))
    }
}
