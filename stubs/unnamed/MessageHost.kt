// Compose stand-in: the message host's item list (Material3 SnackbarHost and FadeInFadeOutWithScale): its remembered state, item content and restart lambdas.
package unnamed

/** The list's remembered state: the last item given, the items shown, the scope to restart. */
class ValueHolderList {
    @JvmField var current: Any? = null
    @JvmField var items = ArrayList<Any?>()
    @JvmField var scope: RecomposeScopeImpl? = null
}

/** The host's default content: each message as a text (Snackbar). */
object ItemListSingletons {
    @JvmField val defaultContent = ComposableLambdaImpl(0x2a6e, false, { data: Any?, c: Any?, _: Any? -> Material.text(c as Composer, data?.toString(), null) })
}

/** One item's content wrapper: it shows the item's children (the fade and scale end at once). */
class ItemFade(private val key: Any?, private val current: Any?, private val holder: ValueHolderList, private val label: String) : ComposeLambda {
    override fun invoke(children: Any?, composer: Any?, changed: Any?): Any? {
        Material.slot(children, composer as Composer)
        return kotlin.Unit
    }
}

/** An item's children: the host's content for its key. */
class ItemRenderer(private val key: Any?) : ComposableSlot {
    override fun invoke(composer: Any?, changed: Any?) = ItemListSingletons.defaultContent.invoke(key, composer, 0)
}

/** The item list's and the host's restart lambdas. */
class ItemListUpdate(private val current: PreferenceReader?, private val modifier: Modifier?, private val changed: Int) : ComposableSlot {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        FocusSearchUtils.renderItemList(current, modifier, composer as Composer, TextDisplay.updateChangedFlags(changed or 1))
        return kotlin.Unit
    }
}
class ItemStateUpdate(kind: Byte, private val changed: Int, private val holder: ItemStateHolder, private val modifier: Modifier?, private val content: ComposableSlot?) : ComposableSlot {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        FocusSearchUtils.renderItemState(holder, modifier, content, composer as Composer, TextDisplay.updateChangedFlags(changed or 1))
        return kotlin.Unit
    }
}

/** The accessibility manager the host asks how long to show a message. */
class Host(@JvmField val context: android.content.Context)

/** The host's effect per message (kind 7): a message here has no duration to wait out, so it ends at once. */
class StateEffect(private val value: Any?, private val host: Host?, completion: Any?, kind: Byte) : EffectBlock {
    /**
     * Nothing is waited for or dismissed, whereas Material3's SnackbarHost delays for the
     * message's duration and then calls dismiss on the shown message.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? = kotlin.Unit
}

/** The platform locals the player screen reads: the clipboard and the accessibility manager. */
object AppLocals {
    @JvmField val localClipboard = CompositionLocal { AndroidClipboard(it.host.context) }
    @JvmField val localHost = CompositionLocal { Host(it.host.context) }
}
