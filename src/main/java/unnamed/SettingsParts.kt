package unnamed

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
 * The settings the screen shows: a theme mode, b dynamic colour, c the server, d the track
 * lookup, e animated artwork, f its Wi-Fi-only limit, g the replay buffer's minutes, h the buffer.
 */
class PreferencesState(
    @JvmField val a: od5, @JvmField val b: Boolean, @JvmField val c: Quality?, @JvmField val d: Boolean,
    @JvmField val e: Boolean, @JvmField val f: Boolean, @JvmField val g: Int, @JvmField val h: Boolean,
)

/** The servers the app knows: the one it ships with (a blank server setting). */
enum class Quality {
    DEFAULT;

    companion object {
        @JvmField val ENTRIES = entries
    }
}

/** The theme modes in the order the segmented row shows them. */
object Qualities {
    @JvmField val ALL = ReadOnlyList(od5.entries)
}

/** The settings as the screen reads them. */
val Preferences.state
    get() = dataStore.data.map {
        PreferencesState(
            od5.entries.firstOrNull { m -> m.name == it[SettingsRepository.ThemeModeKey] } ?: od5.SYSTEM,
            it[SettingsRepository.DynamicColorKey] == "true",
            if (it[SettingsRepository.ServerKey].isNullOrBlank()) Quality.DEFAULT else null,
            it[SettingsRepository.AppleMusicKey] == "true",
            it[SettingsRepository.AnimatedArtworkKey] == "true",
            it[SettingsRepository.AnimatedArtworkWifiOnlyKey] == "true",
            it[SettingsRepository.ReplayBufferMinutesKey]?.toIntOrNull() ?: 0,
            it[SettingsRepository.ReplayBufferKey] == "true",
        )
    }

/** Stores one setting in the background. */
fun Preferences.set(key: androidx.datastore.preferences.core.Preferences.Key<String>, value: String): Any {
    val write: suspend CoroutineScope.() -> Unit = { dataStore.edit { it[key] = value } }
    return dispatch(write)
}

/** The screen's building blocks: a section header, a switch item and the replay buffer's lengths in minutes. */
object SettingsComponents {
    @JvmField val items = listOf(5, 15, 30, 60)

    @JvmStatic fun header(text: String, composer: Composer, changed: Int) = Material.text(composer, text, null)

    @JvmStatic fun switchItem(title: String, summary: String, checked: Boolean, onChange: UnaryFunction, icon: Any?, enabled: Boolean, composer: Composer, changed: Int, mask: Int) {
        val on = enabled || mask and 32 != 0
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

/** The screen's fixed slots (its cards' and switches' icons), drawn as placeholders. */
object ComposableSingletons {
    @JvmField val lambda1 = icon()
    @JvmField val lambda2 = icon()
    @JvmField val lambda3 = icon()
    @JvmField val lambda4 = icon()
    @JvmField val lambda5 = icon()
    @JvmField val lambda6 = icon()
    @JvmField val lambda7 = icon()
    @JvmField val lambda8 = icon()
    @JvmField val lambda9 = icon()
    @JvmField val lambda10 = icon()
    @JvmField val lambda11 = icon()
    @JvmField val lambda12 = icon()
    @JvmField val lambda13 = icon()
    @JvmField val lambda14 = icon()
    @JvmField val lambda15 = icon()
    @JvmField val lambda16 = icon()
    @JvmField val lambda17 = icon()
    @JvmField val lambda18 = icon()
    @JvmField val lambda19 = icon()
    @JvmField val lambda20 = icon()
    @JvmField val lambda21 = icon()
    @JvmField val lambda22 = icon()
    @JvmField val lambda23 = icon()

    private fun icon(): BinaryFunction = TimerLambdas.slot { Material.icon(it, null, null) }
}

/** The list items (ListItem: headline, modifier, overline, supporting, leading, trailing). */
object FlowProcessor {
    @JvmStatic fun card(headline: Any?, modifier: Modifier?, overline: Any?, supporting: Any?, leading: Any?, trailing: Any?, composer: Composer, changed: Int, mask: Int) =
        Material.listItem(composer, modifier, headline, overline, supporting, leading, trailing)
}

/** The account card's parts: 0 the user's name (or that no one is signed in), 1 nothing above it, 2 the avatar (its address; a tap while signed in picks a new one). */
class SettingsContentLambda(private val user: User?, private val tag: Byte) : BinaryFunction {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        when (tag.toInt()) {
            0 -> Material.text(c, user?.name ?: Material.string(R.string.account_signed_out, c), null)
            2 -> {
                val activity = c.consume(AndroidLocals.localContext) as MainActivity
                Material.icon(c, user?.imageUrl ?: Material.string(R.string.account_avatar, c), user?.let { ComposeContentView.Click { pickAvatar(activity) } })
            }
        }
        return kotlin.Unit
    }
}

/** The replay buffer's card: a button per length (its label SwitchLambda 12), the chosen one marked. */
class ReplayLambda(private val items: List<*>, private val preferences: Preferences, private val state: Property, tag: Byte) : BinaryFunction {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        val chosen = (state.value as PreferencesState).g
        Material.node(c, null, MeasurePolicy(MeasurePolicy.ROW)) {
            for ((index, minutes) in items.withIndex()) {
                Material.node(c, Modifiers.clickable(EmptyModifier, true, { preferences.set(SettingsRepository.ReplayBufferMinutesKey, minutes.toString()) })
                    .then(ComposeContentView.Toggle(2, minutes == chosen, null)), null)
                Material.text(c, SwitchLambda(items, 12).b(index, c, 0) as String, null)
            }
        }
        return kotlin.Unit
    }
}

/** The theme row's choice: the mode at the index picked. */
class QualityLambda(private val preferences: Preferences, private val modes: List<*>, tag: Byte) : UnaryFunction {
    override fun invoke(index: Any?): Any? = preferences.set(SettingsRepository.ThemeModeKey, (modes[index as Int] as od5).name)
}

/** A server option's icon. */
class QualityIconLambda(private val quality: Quality, tag: Byte) : BinaryFunction {
    override fun invoke(composer: Any?, changed: Any?): Any? = Material.icon(composer as Composer, null, null).let { kotlin.Unit }
}

/** A server option's title: its address. */
class QualityTitleLambda(private val quality: Quality, private val state: Property, tag: Byte) : BinaryFunction {
    override fun invoke(composer: Any?, changed: Any?): Any? = Material.text(composer as Composer, ServerConfig.DEFAULT_URL, null).let { kotlin.Unit }
}

/** Clicks: 19 picks a server (the default one clears the server setting), 8 refreshes the playlists. */
class NetworkJob(private val target: Any?, private val value: Any?, private val tag: Byte) : ComposableLambda, Callback0 {
    override fun invoke(): Any? =
        if (tag.toInt() == 8) (target as MediaRepositoryHolder).refresh() else (target as Preferences).set(SettingsRepository.ServerKey, "")
}

/** The last card's click (7): the screen's callback, asked to open its page. */
class ActionHandler(private val callback: AuthCallback?, tag: Byte) : ComposableLambda, hl1 {
    override fun invoke(): Any? = callback?.invoke(null)
}

/** The settings screen: SettingsContent over the settings store and the signed-in user; its account card opens the account screen below it. */
object SettingsScreen {
    @JvmStatic fun content(activity: MainActivity, composer: Composer) {
        val bindings = ComponentLookup.bindings(activity)
        val preferences = bindings.preferencesProvider.get()
        var account = composer.rememberedValue()
        if (account === ComposerEmpty) account = AuthController(bindings.authRepositoryProvider.get()).also { composer.updateRememberedValue(it) }
        account as AuthController
        val auth = ModifierExt.collectState(account.repo.authStateFlow, composer).value
        val user = qa3(UserState((auth as? AuthState.LoggedIn)?.user))
        var state = composer.rememberedValue()
        if (state === ComposerEmpty) {
            state = preferences.state.stateIn(MainScope(), SharingStarted.Eagerly, PreferencesState(od5.SYSTEM, false, Quality.DEFAULT, false, false, false, 0, false))
            composer.updateRememberedValue(state)
        }
        SettingsContent(AccountCardClick(account), null, null, preferences, null, user, ModifierExt.collectState(state as Flow<*>, composer)).invoke(LayoutScope, composer, 0)
        composer.startReplaceGroup(0x5e2)
        if (account.open.value) AccountScreen.content(account, auth, composer)
        composer.end(false)
    }
}
