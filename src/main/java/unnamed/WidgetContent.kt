/*
 * Supplies the widget's now-playing data and draws its parts. NowPlayingSource hands out the
 * now-playing flow. The WidgetRef extensions turn each reading into the artist line, the station
 * line, an artwork address and whether the background stays plain. TrackRow, TrackOverlay and
 * StationImage compose these into rows and columns that share TrackText and the play/pause button.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow
import ru.evnotec.mobile.R

// The home-screen widget's parts that MediaWidget names: its data and its smaller composables.

fun ServerConfigResolver.buildUrl(station: Station) = resolveUrl(station)

/** The track now playing as the widget reads it. */
typealias NowPlayingInfo = WidgetRef

val WidgetRef.primaryInfo get() = artist
val WidgetRef.secondaryInfo get() = station
/**
 * An empty artwork string counts as none, so callers see null both for "" and for a missing value.
 */
val WidgetRef.imageUrl get() = artwork?.ifEmpty { null }
/** A station logo is no cover to fill the widget with. */
val WidgetRef.plainBackground get() = artworkIsLogo || artwork.isNullOrEmpty()

object NowPlayingSource {
    fun observe(context: Context): Flow<NowPlayingInfo> = NowPlayingWidget.dataFlow(context)
}

fun MiscUtils.Companion.padding(modifier: GlanceModifier, padding: Float) = padAll(modifier, padding)

/** Cover, title and artist in a row, with the play/pause button. */
fun MediaWidget.TrackRow(size: WidgetSize, image: Bitmap?, info: NowPlayingInfo, context: Context, title: String, art: String) {
    WidgetLayout.row(LayoutUtils.fillMaxSize(EmptyModifier)) {
        // The cover is a square 20 less than the widget's height, so a widget 120 tall gets a 100
        // by 100 cover.
        val cover = size.height.value - 20f
        // Without a bitmap the launcher icon stands in, at the same size and with the same 16
        // corner rounding.
        WidgetLayout.image(if (image != null) BitmapImage(image) else ResourceImage(R.mipmap.ic_launcher), null, CornerUtils.cornerRadius(LayoutUtils.size(EmptyModifier, cover), 16f))
        // Only the text gets 8 of padding, which spaces it from the cover.
        TrackText(title, art, MiscUtils.padding(EmptyModifier, 8f))
        DrawPlaybackToggle(info.playing, context, 48f)
    }
}

/** Title, artist and the play/pause button over the cover. */
fun MediaWidget.TrackOverlay(info: NowPlayingInfo, source: ImageSource, context: Context, title: String, art: String) {
    WidgetLayout.column(MiscUtils.padding(LayoutUtils.fillMaxSize(EmptyModifier), 12f), 1) {
        TrackText(title, art, EmptyModifier)
        DrawPlaybackToggle(info.playing, context, 48f)
    }
}

private fun TrackText(title: String, art: String, modifier: WidgetModifier) {
    WidgetLayout.column(modifier) {
        WidgetLayout.text(title, EmptyModifier, WidgetLocals.colors.current.primary)
        // The artist line is left out when art is empty, so a title-only track takes a single
        // line.
        if (art.isNotEmpty()) WidgetLayout.text(art)
    }
}

/** A station's logo over its name. */
fun MediaWidget.StationImage(image: Bitmap?, size: Float, station: Station) {
    // The logo falls back to the launcher icon, uses station.name as its description, and has 12
    // corner rounding.
    WidgetLayout.image(if (image != null) BitmapImage(image) else ResourceImage(R.mipmap.ic_launcher), station.name, CornerUtils.cornerRadius(LayoutUtils.size(EmptyModifier, size), 12f))
    WidgetLayout.text(station.name)
}
