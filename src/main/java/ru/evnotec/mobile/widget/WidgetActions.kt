/*
 * Widget click callbacks and widget receivers. Each callback hands its command to withPlayer, and
 * the two receivers differ only in the argument they give MediaWidget.
 */
package ru.evnotec.mobile.widget

import android.content.Context
import unnamed.ActionCallback
import unnamed.ActionParams
import unnamed.GlanceAppWidgetReceiver
import unnamed.MediaWidget

/** A favourite's button: plays the station whose id the click carries. */
class PlayStationAction : ActionCallback {
    override suspend fun onAction(context: Context, appWidgetId: Int, params: ActionParams) {
        // The click must carry at least one parameter; first() throws on an empty set, and only
        // the first value is used as the station id.
        val id = params.values.first().value
        context.withPlayer { it.playStation(id) }
    }
}

/** The play/pause button. */
class TogglePlaybackAction : ActionCallback {
    override suspend fun onAction(context: Context, appWidgetId: Int, params: ActionParams) = context.withPlayer { it.togglePlayback() }
}

/** The favourites grid widget. */
class FavoritesWidgetReceiver : GlanceAppWidgetReceiver() {
    override fun glanceAppWidget() = MediaWidget(0)
}

/** The now-playing widget. */
class NowPlayingWidgetReceiver : GlanceAppWidgetReceiver() {
    override fun glanceAppWidget() = MediaWidget(1)
}
