/*
 * Reads the settings store's string values into a PreferencesState flow and writes single settings
 * back through Preferences.set. SettingsScreen remembers an AuthController, that state flow and
 * the panel flags, then passes click handlers, the preferences and the collected state to
 * SettingsContent. The classes here are the slots and clicks SettingsContent's cards use. Each
 * click either writes a setting or flips a remembered boolean, and those booleans decide whether
 * the account screen, the equalizer or the scrobbling card is composed below the list.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ru.evnotec.mobile.MainActivity

// The settings screen's state, its options and the lambda groups SettingsContent builds, over the settings store (Preferences).

/** What the account card shows. */
interface UiState

/** A signed-in account's user; null while signed out. */
class UserState(@JvmField val user: User?) : UiState

/**
 * The settings the screen shows: the theme mode, dynamic colour, the server, the track
 * lookup, animated artwork, its Wi-Fi-only limit, the replay buffer's minutes, the buffer.
 */
class PreferencesState(
    @JvmField val themeMode: ThemeMode, @JvmField val dynamicColor: Boolean, @JvmField val server: ServerOption?, @JvmField val trackLookup: Boolean,
    @JvmField val animatedArtwork: Boolean, @JvmField val animatedArtworkWifiOnly: Boolean, @JvmField val replayBufferMinutes: Int, @JvmField val replayBuffer: Boolean,
)

/** The servers the app knows: the one it ships with (a blank server setting). */
enum class ServerOption {
    DEFAULT;

    companion object {
        @JvmField val ENTRIES = entries
    }
}

/** The theme modes in the order the segmented row shows them. */
object ThemeModes {
    @JvmField val ALL = ReadOnlyList(ThemeMode.entries)
}

/** The settings as the screen reads them. */
val Preferences.state
    get() = dataStore.data.map {
        // Every setting is stored as a string. A flag is on only when its value is exactly "true".
        // An unknown theme name gives SYSTEM, and minutes that are not a number give 0. A
        // non-blank server gives a null option, so no server radio shows as selected.
        PreferencesState(
            ThemeMode.entries.firstOrNull { m -> m.name == it[SettingsRepository.ThemeModeKey] } ?: ThemeMode.SYSTEM,
            it[SettingsRepository.DynamicColorKey] == "true",
            if (it[SettingsRepository.ServerKey].isNullOrBlank()) ServerOption.DEFAULT else null,
            it[SettingsRepository.AppleMusicKey] == "true",
            it[SettingsRepository.AnimatedArtworkKey] == "true",
            it[SettingsRepository.AnimatedArtworkWifiOnlyKey] == "true",
            it[SettingsRepository.ReplayBufferMinutesKey]?.toIntOrNull() ?: 0,
            it[SettingsRepository.ReplayBufferKey] == "true",
        )
    }

/** Stores one setting in the background. */
fun Preferences.set(key: androidx.datastore.preferences.core.Preferences.Key<String>, value: String): Any {
    // The write is a DataStore edit wrapped as a coroutine block and handed to dispatch. Whatever
    // dispatch returns is returned to the caller.
    val write: suspend CoroutineScope.() -> Unit = { dataStore.edit { it[key] = value } }
    return dispatch(write)
}

/** The screen's building blocks: a section header, a switch item and the replay buffer's lengths in minutes. */
object SettingsComponents {
    /**
     * The replay buffer lengths offered, in minutes. ReplayLambda stores the chosen one as a
     * string and marks the item equal to the stored minutes.
     */
    @JvmField val items = listOf(5, 15, 30, 60)

    @JvmStatic fun header(text: String, composer: Composer, changed: Int) = Material.text(composer, text, null)

    @JvmStatic fun switchItem(title: String, summary: String, checked: Boolean, onChange: (Any?) -> Any?, icon: Any?, enabled: Boolean, composer: Composer, changed: Int, mask: Int) {
        // Because infix and binds tighter than !=, this reads enabled || ((mask and 32) != 0). For
        // example, mask 32 with enabled false still makes the row clickable.
        val on = enabled || mask and 32 != 0
        // The whole row takes the click and reports the opposite of checked, so the switch itself
        // only displays the value.
        Material.node(composer, Modifiers.clickable(EmptyModifier, on, { onChange.invoke(!checked) }), MeasurePolicy(MeasurePolicy.ROW)) {
            Material.run(icon, composer)
            Material.node(composer, null, MeasurePolicy(MeasurePolicy.COLUMN)) {
                Material.text(composer, title, null)
                Material.text(composer, summary, null)
            }
            Material.node(composer, ComposeContentView.Toggle(0, checked, null), null)
        }
    }
}

/**
 * The screen's fixed slots: the cards' words (string resources) and the icons of cards and switches,
 * drawn as placeholders. Each card passes headline, supporting text, leading icon and trailing icon
 * in that order (SettingsCards.card); the clickable cards' trailing icons are their open arrows.
 */
object ComposableSingletons {
    /** The account card's open arrow. */
    @JvmField val lambda1 = icon()
    /** The equalizer card. */
    @JvmField val lambda2 = TextSlot(R.string.settings_equalizer)
    @JvmField val lambda3 = TextSlot(R.string.settings_equalizer_summary)
    @JvmField val lambda4 = icon()
    @JvmField val lambda5 = icon()
    /** The Last.fm card. */
    @JvmField val lambda6 = TextSlot(R.string.settings_lastfm)
    @JvmField val lambda7 = TextSlot(R.string.settings_lastfm_summary)
    @JvmField val lambda8 = icon()
    @JvmField val lambda9 = icon()
    /** The replay switch's icon, then the replay lengths card's headline and icon. */
    @JvmField val lambda10 = icon()
    @JvmField val lambda11 = TextSlot(R.string.settings_replay_length)
    @JvmField val lambda12 = icon()
    /** The artwork switches' icons. */
    @JvmField val lambda13 = icon()
    @JvmField val lambda14 = icon()
    /** The theme card above the theme row. */
    @JvmField val lambda15 = TextSlot(R.string.settings_theme)
    @JvmField val lambda16 = icon()
    /** The track lookup switch's icon. */
    @JvmField val lambda17 = icon()
    /** The about card: the app's name and what it does. */
    @JvmField val lambda18 = TextSlot(R.string.app_name)
    @JvmField val lambda19 = TextSlot(R.string.settings_about_summary)
    @JvmField val lambda20 = icon()
    /** The last card: the app's page in the store. */
    @JvmField val lambda21 = TextSlot(R.string.settings_rate)
    @JvmField val lambda22 = TextSlot(R.string.settings_rate_summary)
    @JvmField val lambda23 = icon()

    /**
     * Every icon slot draws Material.icon with no image, through the same (composer, changed)
     * adapter the timer slots use.
     */
    private fun icon(): (Any?, Any?) -> Any? = TimerLambdas.slot { Material.icon(it, null, null) }
}

/**
 * The list items: ListItem's slots as the calls pass them, headline, modifier, supporting, leading,
 * trailing and overline (the default mask marks overline, never given, and each null slot a default).
 */
object SettingsCards {
    /**
     * The parameters arrive as headline, modifier, supporting, leading, trailing, overline, but
     * listItem takes overline before supporting. This call reorders them, and changed and mask are
     * not forwarded.
     */
    @JvmStatic fun card(headline: Any?, modifier: Modifier?, supporting: Any?, leading: Any?, trailing: Any?, overline: Any?, composer: Composer, changed: Int, mask: Int) =
        Material.listItem(composer, modifier, headline, overline, supporting, leading, trailing)
}

/** The account card's parts: 0 the user's name (or that no one is signed in), 1 what the account does for the favourites, 2 the avatar (its address; a tap while signed in picks a new one). */
class SettingsContentLambda(private val user: User?, private val tag: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        when (tag.toInt()) {
            // Signed out, the name slot shows the signed-out string instead of a name.
            0 -> Material.text(c, user?.name ?: Material.string(R.string.account_signed_out, c), null)
            1 -> Material.text(c, Material.string(if (user != null) R.string.settings_account_signed_in_summary else R.string.settings_account_signed_out_summary, c), null)
            2 -> {
                val activity = c.consume(AndroidLocals.localContext) as MainActivity
                // The avatar gets a click only when a user exists; user?.let yields no handler
                // while signed out.
                Material.icon(c, user?.imageUrl ?: Material.string(R.string.account_avatar, c), user?.let { ComposeContentView.Click { pickAvatar(activity) } })
            }
        }
        return kotlin.Unit
    }
}

/** The replay buffer's card: a button per length (its label SwitchLambda 12), the chosen one marked. */
class ReplayLambda(private val items: List<*>, private val preferences: Preferences, private val state: Property, tag: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        // The chosen length is read from the state each time this runs, so the mark follows the
        // stored setting after a write.
        val chosen = (state.value as PreferencesState).replayBufferMinutes
        Material.node(c, null, MeasurePolicy(MeasurePolicy.ROW)) {
            for ((index, minutes) in items.withIndex()) {
                // A tap stores the length as text, for example "15". The toggle is marked when the
                // item equals the chosen minutes, both being boxed Ints.
                Material.node(c, Modifiers.clickable(EmptyModifier, true, { preferences.set(SettingsRepository.ReplayBufferMinutesKey, minutes.toString()) })
                    .then(ComposeContentView.Toggle(2, minutes == chosen, null)), null)
                // The label comes from SwitchLambda kind 12, given the whole list and this item's
                // index.
                Material.text(c, SwitchLambda(items, 12).b(index, c, 0) as String, null)
            }
        }
        return kotlin.Unit
    }
}

/** The theme row's choice: the mode at the index picked. */
class ThemeModeChoice(private val preferences: Preferences, private val modes: List<*>, tag: Byte) : (Any?) -> Any? {
    /**
     * The picked index selects a ThemeMode whose name is stored. The state reader maps the name
     * back by matching ThemeMode.entries.
     */
    override fun invoke(index: Any?): Any? = preferences.set(SettingsRepository.ThemeModeKey, (modes[index as Int] as ThemeMode).name)
}

/** A server option's headline: its address. */
class ServerHeadlineLambda(private val server: ServerOption, tag: Byte) : (Any?, Any?) -> Any? {
    /**
     * ServerOption has only DEFAULT, so the headline is always DEFAULT_URL whatever option is
     * passed.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = Material.text(composer as Composer, ServerConfig.DEFAULT_URL, null).let { kotlin.Unit }
}

/** A server option's leading radio button, on while the settings choose it. */
class ServerRadioLambda(private val server: ServerOption, private val state: Property, tag: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        Material.node(composer as Composer, ComposeContentView.Toggle(2, (state.value as PreferencesState).server == server, null), null).let { kotlin.Unit }
}

/** Clicks: 19 picks a server (the default one clears the server setting), 8 refreshes the playlists. */
class NetworkJob(private val target: Any?, private val value: Any?, private val tag: Byte) : ComposableLambda, () -> Any? {
    override fun invoke(): Any? =
        if (tag.toInt() == 8) (target as PlaylistsViewModel).refresh() else (target as Preferences).set(SettingsRepository.ServerKey, "")
}

/** The last card's click (7): the screen's page opener, asked for the app's page in the store. */
class ActionHandler(private val callback: AuthCallback?, tag: Byte) : ComposableLambda, () -> Any? {
    /**
     * With no callback nothing opens and the result is null.
     */
    override fun invoke(): Any? = callback?.invoke(STORE_PAGE)

    companion object {
        const val STORE_PAGE = "https://play.google.com/store/apps/details?id=ru.evnotec.mobile"
    }
}

/** The equalizer and Last.fm cards' panels, each shown below the screen while open. */
class SettingsPanels {
    /**
     * Both panels start closed. PanelClick flips them, and SettingsScreen composes a panel only
     * while its flag is true.
     */
    val equalizer = mutableStateOf(false)
    val lastFm = mutableStateOf(false)
}

/** A card's click: opens its panel (the account screen, the equalizer, the scrobbling card), or closes it again. */
class PanelClick(private val open: MutableState<Boolean>) : ComposableLambda {
    override fun invoke(): Any? {
        // Each click flips the flag, so the same card both opens and closes its panel.
        open.value = !open.value
        return kotlin.Unit
    }
}

/**
 * The settings screen: SettingsContent over the settings store and the signed-in user; its account,
 * equalizer and Last.fm cards open the account screen, the equalizer and the scrobbling card below it,
 * its last card the app's page in the browser.
 */
object SettingsScreen {
    /**
     * The three remembered slots are read in a fixed order: controller, state flow, panels. The
     * composer matches remembered values by position, so reordering or skipping one would hand a
     * slot another's value.
     */
    @JvmStatic fun content(activity: MainActivity, composer: Composer) {
        val bindings = ComponentLookup.bindings(activity)
        val preferences = bindings.preferencesProvider.get()
        var account = composer.rememberedValue()
        // ComposerEmpty marks a slot with nothing remembered yet, so the AuthController is created
        // on the first composition only.
        if (account === ComposerEmpty) account = AuthController(bindings.authRepositoryProvider.get()).also { composer.updateRememberedValue(it) }
        account as AuthController
        val auth = ModifierExt.collectState(account.repo.authStateFlow, composer).value
        // A new holder is built on every composition around the current user. It is null unless
        // the auth state is LoggedIn.
        val user = SnapshotMutableStateImpl(UserState((auth as? AuthState.LoggedIn)?.user))
        var state = composer.rememberedValue()
        if (state === ComposerEmpty) {
            // The state flow is started once, eagerly, in MainScope. Until the store emits, the
            // screen reads these defaults: system theme, default server, flags off, 0 minutes.
            state = preferences.state.stateIn(MainScope(), SharingStarted.Eagerly, PreferencesState(ThemeMode.SYSTEM, false, ServerOption.DEFAULT, false, false, false, 0, false))
            composer.updateRememberedValue(state)
        }
        var panels = composer.rememberedValue()
        if (panels === ComposerEmpty) panels = SettingsPanels().also { composer.updateRememberedValue(it) }
        panels as SettingsPanels
        SettingsContent(PanelClick(account.open), PanelClick(panels.equalizer), PanelClick(panels.lastFm), preferences, PageOpener(activity), user,
            ModifierExt.collectState(state as Flow<*>, composer)).invoke(LayoutScope, composer, 0)
        // Each conditional panel sits in its own replace group with a distinct key. Opening or
        // closing one therefore does not shift the slots of the others.
        composer.startReplaceGroup(0x5e2)
        if (account.open.value) AccountScreen.content(account, auth, composer)
        composer.end(false)
        composer.startReplaceGroup(0x5e3)
        if (panels.equalizer.value) EqualizerPanel.show(activity, composer)
        composer.end(false)
        composer.startReplaceGroup(0x5e4)
        if (panels.lastFm.value) ScrobbleCard.content(activity, composer)
        composer.end(false)
    }
}
