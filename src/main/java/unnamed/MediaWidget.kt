/*
 * Builds a home screen widget in one of two forms picked by mode: a grid of up to 12 favourite
 * stations, or the current track with its cover. execute reads each data source once through
 * FlowUtils.first and loads every bitmap before WidgetLayout.provideContent, so the composables
 * only lay out what they are handed. Taps open the app, start a station through PlayStationAction,
 * or toggle playback.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import ru.evnotec.mobile.R
import ru.evnotec.mobile.widget.PlayStationAction
import ru.evnotec.mobile.widget.TogglePlaybackAction

// Home screen widget: mode 0 shows a grid of favourite stations, any other mode shows the current track.
class MediaWidget(val mode: Byte) : WidgetBase() {

	override val sizeMode: DefaultSizeMode = DefaultSizeMode

	override suspend fun execute(context: Context) {
		when (mode) {
			0.toByte() -> {
				// The component is cast to AppComponent so that both the favourites repository and
				// the image URL builder come from it; collectResults casts it back the same way.
				val component = CommonUtils.entryPoint(
					WidgetEntryPoint::class.java,
					ComponentLookup.of(context.applicationContext.applicationContext),
				) as AppComponent
				val favorites = FlowUtils.first(component.favoritesRepositoryProvider.get().favorites) as List<Station>
				val stations = favorites.take(12)
				// Bitmaps are loaded one station after another before any content is provided.
				val images = collectResults(context, component, stations)
				WidgetLayout.provideContent {
					DrawFavorites(stations, images, context)
				}
			}
			else -> {
				val info = FlowUtils.first(NowPlayingSource.observe(context))
				val image = MiscUtils.loadBitmap(context, info.imageUrl, 400)
				WidgetLayout.provideContent {
					DrawTrack(info, image, context)
				}
			}
		}
	}

	@Composable
	fun DrawTrack(info: NowPlayingInfo, image: Bitmap?, context: Context) {
		val size = WidgetLocals.size.current

		// A missing title falls back to the string resource; null and blank info parts are dropped
		// before joining, so with one part left no dash appears.
		val title = info.title ?: context.getString(R.string.default_title)
		val art: String = listOfNotNull(info.primaryInfo, info.secondaryInfo)
			.filterNot { it.isBlank() }
			.joinToString(separator = " — ")

		// Narrow widgets show the cover layout
		if (size.width.value.compareTo(size.height.value * 1.6f) < 0) {
			DrawCover(info, image, title, art, context)
			return
		}

		val modifier = LayoutUtils.fillMaxSize(EmptyModifier)
			.then(BackgroundModifier(WidgetLocals.colors.current.widgetBackground))
		BoxLayout.box(
			MiscUtils.padding(
				ClickUtils.clickable(CornerUtils.cornerRadius(modifier, 24f), OpenAppAction(ActionParams.of())),
				10f,
			),
		) {
			TrackRow(size, image, info, context, title, art)
		}
	}

	@Composable
	fun DrawCover(info: NowPlayingInfo, image: Bitmap?, title: String, art: String, context: Context) {
		// Without a bitmap the launcher icon is used both as background image and as the source
		// passed to TrackOverlay.
		val source: ImageSource = if (image != null) {
			BitmapImage(image)
		} else {
			ResourceImage(R.mipmap.ic_launcher)
		}
		val background: WidgetModifier = if (info.plainBackground) {
			BackgroundModifier(FixedColor(ColorValues.solidBackground))
		} else {
			ImageBackgrounds.background(EmptyModifier, source)
		}
		val modifier = CornerUtils.cornerRadius(LayoutUtils.fillMaxSize(EmptyModifier).then(background), 24f)
		BoxLayout.box(ClickUtils.clickable(modifier, OpenAppAction(ActionParams.of())), Alignments.center) {
			TrackOverlay(info, source, context, title, art)
		}
	}

	@Composable
	fun DrawPlaybackToggle(isPlaying: Boolean, context: Context, size: Float) {
		val icon: Int
		val contentDescription: String
		if (isPlaying) {
			icon = R.drawable.ic_pause
			contentDescription = context.getString(R.string.pause)
		} else {
			icon = R.drawable.ic_play
			contentDescription = context.getString(R.string.play)
		}

		val action = CallbackAction(TogglePlaybackAction::class.java, ActionParams.of())
		val colors = WidgetLocals.colors
		// The button size is also its corner radius.
		WidgetBase.iconButton(
			ResourceImage(icon),
			contentDescription,
			action,
			LayoutUtils.size(EmptyModifier, size).then(CornerRadiusModifier(DpDimension(size))),
			colors.current.primary,
			colors.current.onPrimary,
			false,
		)
	}

	@Composable
	fun DrawPlayStationButton(station: Station, image: Bitmap?, size: Float) {
		val modifier = MiscUtils.padding(LayoutUtils.fillMaxWidth(EmptyModifier), 4f)
		val params = ActionParams.of(ActionParam(station.id))
		WidgetLayout.column(ClickUtils.clickable(modifier, CallbackAction(PlayStationAction::class.java, params)), 1) {
			StationImage(image, size, station)
		}
	}

	@Composable
	fun DrawFavorites(stations: List<Station>, images: Map<String, Bitmap?>, context: Context) {
		val modifier = LayoutUtils.fillMaxSize(EmptyModifier)
			.then(BackgroundModifier(WidgetLocals.colors.current.widgetBackground))
		WidgetLayout.column(MiscUtils.padding(CornerUtils.cornerRadius(modifier, 24f), 12f), 0) {
			DrawGrid(stations, images)
		}
	}

	@Composable
	fun DrawGrid(savedToDeviceMediaItems: List<Station>, images: Map<String, Bitmap?>) {
		val size = WidgetLocals.size.current
		// DrawFavorites pads 12 on each side, so 24 is taken off both axes; the height loses a
		// further 30.
		val width = size.width.value - 24f
		val height = size.height.value - 24f - 30f

		// Smallest column count whose rows fit into the available height
		val columns = (1..savedToDeviceMediaItems.size).firstOrNull { cols ->
			val rowCount = (savedToDeviceMediaItems.size + cols - 1) / cols
			((width / cols * 0.53333336f + 26f) * rowCount).compareTo(height) <= 0
		} ?: savedToDeviceMediaItems.size.coerceAtLeast(1)

		// Example: 12 stations in 276 by 146: 1 to 5 columns need 2078, 598, 300, 188 and 166 of
		// height, 6 columns need about 101, so 6 columns in 2 rows; if none fits, all stations
		// share one row, and an empty list gives 1 column and no rows.
		val rows = savedToDeviceMediaItems.chunked(columns)
		val byWidth = width / columns * 0.53333336f
		val byHeight = height / rows.size - 26f
		// The smaller share wins; in the example byWidth ≈ 24.5 and byHeight = 146 / 2 − 26 = 47,
		// so 24.5 is used.
		val itemSize = if (byWidth.compareTo(byHeight) > 0) byHeight else byWidth

		WidgetLayout.column(LayoutUtils.fillMaxSize(EmptyModifier), 0) {
			rows.forEach { row -> WidgetLayout.row {
				row.forEach { station ->
					DrawPlayStationButton(station, images[station.id], itemSize)
				}
			}
			}
		}
	}

	/** The grid under the name a sheet calls it by, with the composer it is called with. */
	@Suppress("UNCHECKED_CAST")
	fun sheetGrid(items: List<*>, images: Map<*, *>, composer: Composer, changed: Int) = DrawGrid(items as List<Station>, images as Map<String, Bitmap?>)

	companion object {
		// Maps each station id to its bitmap, built from the URL builder's address; with duplicate
		// ids the last station's bitmap is kept.
		@JvmStatic
		suspend fun collectResults(
			context: Context,
			entryPoint: WidgetEntryPoint,
			saved: List<Station>,
		): Map<String, Bitmap?> {
			return saved.associateBy(
				{ item -> item.id },
				{ item ->
					val imageUrl = (entryPoint as AppComponent).imageUrlBuilderProvider.get().buildUrl(item)
					MiscUtils.loadBitmap(context, imageUrl, 240)
				},
			)
		}
	}
}
