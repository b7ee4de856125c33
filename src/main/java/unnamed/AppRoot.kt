/*
 * Draws the app's root by calling the composer directly. A column holds the selected screen under
 * its title, with a row of labels below it. The selection is an Int state kept in the composer's
 * remembered slot, so it survives recomposition, and each label's click writes its own index into
 * it.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.Flow
import ru.evnotec.mobile.MainActivity

/**
 * The root content (tag 19): the screen chosen in the navigation bar above the bar itself, first the
 * search screen with the server's stations; the player shows the last station, favourites the favourite stations.
 */
class AppRoot(private val activity: MainActivity, tag: Byte) : (Any?, Any?) -> Any? {
    /**
     * An index into this array is the selected screen; the order fixes both the label row and
     * which screen each index opens.
     */
    private val screens = intArrayOf(
        R.string.nav_player, R.string.nav_search, R.string.auto_folder_favorites, R.string.auto_folder_streams,
        R.string.nav_recordings, R.string.nav_history, R.string.nav_playlists, R.string.compose_hover_navigator_settings,
    )

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        // Starts at 1, the search entry, on first composition; later compositions get the same
        // state back, so a tapped selection is kept.
        @Suppress("UNCHECKED_CAST")
        val current = remember(c) { mutableStateOf(1) } as MutableState<Int>
        node(c, MeasurePolicy(MeasurePolicy.COLUMN)) {
            val screen = current.value
            // Keys the group by the screen index, so each screen's content is its own group and
            // switching screens does not reuse another screen's slots.
            c.startGroup(screen)
            node(c, MeasurePolicy(MeasurePolicy.COLUMN)) {
                text(c, activity.getString(screens[screen]))
                // Dispatch is by resource id rather than index, so reordering the array keeps each
                // label tied to its own screen.
                when (screens[screen]) {
                    R.string.nav_player -> PlayerScreen.show(c, activity)
                    R.string.nav_playlists -> PlaylistsScreen.content(activity, c)
                    R.string.compose_hover_navigator_settings -> SettingsScreen.content(activity, c)
                    R.string.auto_folder_streams -> MyStationsScreen.show(activity, c)
                    R.string.auto_folder_favorites -> FavoritesScreen.show(activity, c)
                    R.string.nav_recordings -> RecordingsScreen.show(activity, c)
                    R.string.nav_search -> SearchScreen.show(activity, c)
                    R.string.nav_history -> HistoryScreen.show(activity, c)
                }
            }
            c.endGroup(false)
            node(c, MeasurePolicy(MeasurePolicy.ROW)) {
                // Each label stores its index, e.g. tapping the third label sets 2, which
                // recomposes with auto_folder_favorites and FavoritesScreen.
                screens.forEachIndexed { i, label -> text(c, activity.getString(label)) { current.value = i } }
            }
        }
        return kotlin.Unit
    }

    /**
     * ComposerEmpty marks an unused slot: only then does init run and get stored; afterwards the
     * stored value is returned.
     */
    private fun remember(c: Composer, init: () -> Any?): Any? =
        c.rememberedValue().takeUnless { it === ComposerEmpty } ?: init().also { c.updateRememberedValue(it) }

    private fun collect(c: Composer, flow: Flow<*>): Any? = ModifierExt.collectState(flow, c).value

    private fun MainActivity.settingsRepository() = ComponentLookup.bindings(this).mediaStoreProvider.get()

    /** A layout node laid out by [policy], its children from [content]. */
    private fun node(c: Composer, policy: Any?, modifier: Modifier = EmptyModifier, content: () -> Unit = {}) =
        Material.node(c, modifier, policy, content)

    /**
     * A click handler, when given, is chained after the text modifier so the whole label is
     * clickable.
     */
    private fun text(c: Composer, value: String, onClick: (() -> Unit)? = null) = node(c, null,
        if (onClick == null) ComposeContentView.Text(value) else ComposeContentView.Text(value).then(ComposeContentView.Click(onClick)))
}
