/*
 * Builds the player screen from a PlayerViewModel's state: the view model is remembered in the
 * composition and feeds ScreenContentLambda, whose parts use the parameter classes and lambdas
 * here. ArtworkDetails travels inside ArtworkParams, which the controls, badge and caption read.
 * Clicks arrive as PlayerAction or ClickLambda, and stream choices as PlayerChoice. ArtworkUpdate
 * and SourceSelectorUpdate redraw their part with the arguments they captured whenever it
 * restarts. Several objects are thin helpers: the placeholders draw an empty node, and the list
 * helpers forward to the Kotlin standard library.
 */
package unnamed

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** What the player screen shows: [details], a caption over the artwork, the active source's badge and the favourite button's target. */
open class ArtworkParams(
    @JvmField val details: ArtworkDetails, @JvmField val caption: String? = null, @JvmField val activeSource: Any? = null, @JvmField val actionTarget: Any? = null,
) {
    companion object {
        @JvmField val STABILITY = 0
    }
}

/** The player screen's state as its view model gives it. */
class PlayerState(details: ArtworkDetails) : ArtworkParams(details) {
    companion object {
        @JvmField val changedBits = 0
    }
}

/** The station, its artwork, the playing track and the player's state. */
class ArtworkDetails(
    @JvmField val mediaItem: Station?, @JvmField val imageKey: String?, @JvmField val artworkModel: String?, @JvmField val trackName: TrackName?,
    @JvmField val loading: Boolean, @JvmField val selectedSourceId: String?, @JvmField val controlsEnabled: Boolean, @JvmField val playing: Boolean,
    @JvmField val buffering: Boolean,
)

/** A view-model action as the screen's click, and the stream choice as its value lambda. */
class PlayerAction(private val action: Function0<*>) : ClickAction() {
    /**
     * Both entry points just run the wrapped action and return its value.
     */
    override fun invoke(): Any? = action.invoke()

    /** The action as a call with its continuation (PlayerActionContinuation re-enters it); it finishes at once. */
    fun execute(input: Any?, continuation: Continuation<*>): Any? = action.invoke()
}
class PlayerChoice(private val action: Function1<Any?, *>) : ValueLambda, ComposableLambda {
    /**
     * The chosen value goes to the wrapped action unchanged.
     */
    override fun invoke(p1: Any?): Any? = action.invoke(p1)
}

/** The screen's controls: icons, the play/pause button, the replay row and the favourite button. */
object PlayerControls {
    /** A placeholder icon, described by the string [label] when given, as a composable slot. */
    @JvmStatic fun icon(label: Int = 0) =
        ComposableLambdaImpl(0x1c0, false, { c: Any?, _: Any? -> Material.icon(c as Composer, if (label == 0) null else Material.string(label, c as Composer), null) })

    /**
     * The description names what a click will do: pause while playing, play otherwise.
     */
    @JvmStatic fun playPause(playing: Boolean, onClick: Any?, modifier: Modifier?, enabled: Boolean, composer: Composer) =
        Material.iconButton(composer, onClick, modifier, enabled, { c: Any?, _: Any? ->
            Material.icon(c as Composer, Material.string(if (playing) R.string.pause else R.string.play, c), null)
        })

    /** Rewind, go live and record, in a row. */
    @JvmStatic fun replayRow(params: ArtworkParams, rewind: Any?, goLive: Any?, record: Any?, modifier: Modifier?, composer: Composer) =
        Material.node(composer, modifier, MeasurePolicy(MeasurePolicy.ROW)) {
            // Buttons come in the order rewind, go live, record, and all three are enabled or
            // disabled together by controlsEnabled.
            for ((action, label) in listOf(rewind to R.string.player_rewind, goLive to R.string.player_go_live, record to R.string.player_record))
                Material.iconButton(composer, action, null, params.details.controlsEnabled, icon(label))
        }

    /**
     * This button is always enabled, whatever controlsEnabled says.
     */
    @JvmStatic fun favoriteButton(onClick: Any?, target: Any?, composer: Composer) = Material.iconButton(composer, onClick, null, true, icon(R.string.player_favorite))
}

object PlayButtons {
    /**
     * Draws through PlayerControls.playPause with the same playing, click, modifier and enabled
     * values.
     */
    @JvmStatic fun playPauseButton(playing: Boolean, buffering: Boolean, onClick: Any?, modifier: Modifier?, size: Float, enabled: Boolean, composer: Composer, changed: Int, mask: Int) =
        PlayerControls.playPause(playing, onClick, modifier, enabled, composer)
}

/** The playback progress line, the extra controls and the track's info row: placeholders in this build. */
object PlaybackProgress {
    @JvmStatic fun bar(modifier: Modifier?, composer: Composer, changed: Int) = Material.empty(composer, modifier)
}
object ExtraControls {
    @JvmStatic fun render(modifier: Modifier?, composer: Composer, changed: Int) = Material.empty(composer, modifier)
}
object TrackInfoView {
    @JvmStatic fun render(track: TrackName?, modifier: Modifier?, composer: Composer, changed: Int) = Material.empty(composer, modifier)
}
object BuildFlags {
    @JvmField val enabled = false
}

/** The screen's caption over the artwork, and the text processors the text menu offers. */
object AppHelpers {
    @JvmStatic fun captionOverlay(caption: String, modifier: Modifier?, composer: Composer, changed: Int) = Material.text(composer, caption, modifier)

    /**
     * Lists the activities that accept plain text through ACTION_PROCESS_TEXT, with no query
     * flags. The argument must be a Context, or the cast throws.
     */
    @JvmField val queryTextProcessors = { context: Any? ->
        (context as Context).packageManager.queryIntentActivities(Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), 0)
    }
}

object ArrayHelpers {
    @JvmStatic fun listOf(items: Array<Any?>) = items.toList()
}
object ArrayFilters {
    @JvmStatic fun listOfNotNull(items: Array<Any?>) = items.filterNotNull()
}
object CollectionJoin {
    @JvmStatic fun joinToString(items: Iterable<*>, separator: String, prefix: String?, postfix: String?, transform: Any?, mask: Int) = items.joinToString(separator)
}
object RowScopeImpl {
    /**
     * The object itself, for callers that want an instance.
     */
    @JvmField val instance = this
}

/** The artwork's placeholder: the music note. */
class ArtworkPlaceholder(private val item: Station?, private val imageKey: String?) : ComposableSlot {
    /**
     * The note icon is drawn whatever station or image key the placeholder holds.
     */
    override fun invoke(composer: Any?, changed: Any?) = IconView.show(FocusSearchUtils.getMusicNoteIcon(), null, null, 0L, composer as Composer, 0, 0)
}

/** The active source's badge (kind 7). */
class SourceLambda(private val params: ArtworkParams, kind: Byte) : ComposeLambda {
    /**
     * The badge text is the active source's toString, or null when there is none.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = Material.text(composer as Composer, params.activeSource?.toString(), null)
}

/** Copy the track's name to the clipboard (kind 10); share it with the station (kind 11). */
class ClickLambda(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Byte) : ClickAction() {
    override fun invoke(): Any? {
        // Kind 10 reads first as the scope, second as the lambda's target and third as the track.
        // The text "A - B", for artist A and title B, goes to SwitchableSuspendLambda kind 3
        // inside a coroutine launched in that scope, so the click returns at once.
        if (kind.toInt() == 10) {
            val track = third as TrackName
            (first as CoroutineScope).launch { SwitchableSuspendLambda(second, "${track.artist} - ${track.title}", 3).invoke(this) }
        } else {
            // Any other kind reads track, station and context. The share text joins the non-null
            // parts with " · ": artist A and title B on station S give "A - B · S", and with no
            // track just "S". The chooser gets FLAG_ACTIVITY_NEW_TASK, which Android requires when
            // the context is not an activity.
            val track = first as TrackName?
            val text = listOfNotNull(track?.let { "${it.artist} - ${it.title}" }, (second as Station).title).joinToString(" · ")
            (third as Context).startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        return kotlin.Unit
    }
}

/** The stream chip's label: the chosen stream's name (kind 1). */
class SourceLabel(private val selected: StreamSource?, private val shown: List<*>, kind: Byte) : ComposableSlot {
    /**
     * With no selected stream the chip shows no text. Otherwise describeTrack names the selection
     * among the shown streams.
     */
    override fun invoke(composer: Any?, changed: Any?) =
        Material.text(composer as Composer, selected?.let { FocusSearchUtils.describeTrack(shown, it) }, null)
}

/** The stream menu's items: PanelContentLambda kind 5, the single-choice menu over the shown streams. */
class SourceMenuItems(shown: List<*>, selected: StreamSource?, choose: ValueLambda, expanded: MutableProperty, kind: Byte) :
    ComposeLambda by PanelContentLambda(shown, selected, choose, expanded, kind)

/** The screen's and the stream chip's restart lambdas. */
class ArtworkUpdate(
    private val params: ArtworkParams, private val playPause: ComposeLambda?, private val next: ComposeLambda?, private val previous: ComposeLambda?,
    private val favorite: ComposeLambda?, private val selectStream: ValueLambda?, private val rewind: ComposeLambda?, private val goLive: ComposeLambda?,
    private val record: ComposeLambda?, private val modifier: Modifier?, private val changed: Int, private val defaults: Int,
) : ComposableSlot {
    /**
     * A restart redraws the artwork with every argument held in this object and the composer it is
     * given, and returns Unit.
     */
    override fun invoke(composer: Any?, flags: Any?): Any? {
        FocusSearchUtils.renderArtwork(params, playPause, next, previous, favorite, selectStream, rewind, goLive, record, modifier, composer as Composer,
            TextDisplay.updateChangedFlags(changed or 1), defaults)
        return kotlin.Unit
    }
}
class SourceSelectorUpdate(kind: Byte, private val changed: Int, private val item: Station, private val selectedId: String?, private val choose: ValueLambda) :
    ComposableSlot {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        // The stream list restarts the same way: the held station, selection and chooser are drawn
        // again.
        FocusSearchUtils.renderSourceItems(item, selectedId, choose, composer as Composer, TextDisplay.updateChangedFlags(changed or 1))
        return kotlin.Unit
    }
}

/** The player screen as the root shows it: its view model, remembered and following the player, through the screen body (ScreenContentLambda kind 0). */
object PlayerScreen {
    @JvmStatic fun show(c: Composer, activity: ru.evnotec.mobile.MainActivity) {
        // ComposerEmpty marks a slot with nothing remembered. Only then is a view model made,
        // attached to the activity and stored, so later recompositions reuse the same one and
        // attach runs once.
        val holder = c.rememberedValue().takeUnless { it === ComposerEmpty } as PlayerViewModel?
            ?: PlayerViewModel().also { it.attach(activity); c.updateRememberedValue(it) }
        // The body gets the view model together with its current state.
        ScreenContentLambda(holder, holder.state, 0).invoke(LayoutScope, c, 0)
    }
}
