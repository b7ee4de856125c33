/*
 * Models the non-search screens as plain states, row renderers and lambda adapters, and turns a
 * state's items into text nodes or lazy-list entries. Each adapter reads its state's value every
 * time it runs, so it emits whatever list the state holds at that moment rather than a copy. Item
 * bodies check each entry's type again when they compose and choose a dedicated row or plain text.
 */
package unnamed

/**
 * The states, holders and item lambdas of the screens ScreenContentLambda draws besides search
 * (detail, label list, list and subtitle screens, a dialog button); no screen shows them yet.
 */
class ImageHolder
sealed class DetailState
object DetailLoading : DetailState()
class DetailLoaded(@JvmField val value: Any?) : DetailState()
class DetailFailed(@JvmField val value: Any?) : DetailState()
object DetailScreens {
    /**
     * Both the loaded and failed renderers draw the value's toString as text, so the two states
     * look the same, and a null value passes null text.
     */
    @JvmStatic fun loadedContent(holder: ImageHolder, value: Any?, composer: Composer, changed: Int) = Material.text(composer, value?.toString(), null)
    @JvmStatic fun failedContent(holder: ImageHolder, value: Any?, composer: Composer, changed: Int) = Material.text(composer, value?.toString(), null)
}

/** A list of labels a builder fills (LabelState) and shows in a row. */
class LabelConfig
class LabelState {
    @JvmField val items = ArrayList<Any?>()

    /**
     * Each label becomes one text inside a row node, in list order. An empty list still emits an
     * empty row.
     */
    fun render(config: LabelConfig, composer: Composer, changed: Int) =
        Material.node(composer, null, MeasurePolicy(MeasurePolicy.ROW)) { for (item in items) Material.text(composer, item?.toString(), null) }
}

/** A list screen's source and state, and a subtitle list's cache and state. */
open class PollingSource
class ListState(@JvmField val loading: Boolean, @JvmField val items: List<*>)
class SubtitleState(@JvmField val loading: Boolean, @JvmField val items: List<*>)
class ContentHolder(@JvmField val text: String?)
object ListIcons { @JvmStatic fun emptyList(): ImageVector? = null }
object SubtitleIcons { @JvmStatic fun empty(): ImageVector? = null }

/** A list's items (kind 25 and 16): each item of the state's list as a text, a history entry as its row keyed by its id (MultiCaseInvoker 14). */
class ItemAdapter(private val state: Property, private val source: Any?, kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        // Only HistoryEntry items get a key; every other item gets a null key. For example, items
        // [entry, "a"] emit a keyed history row and then an unkeyed text "a". A history row casts
        // source to EntryListModel, so source must be one whenever the list holds history entries.
        for (item in (state.value as ListState).items) (scope as LazyScope).item(if (item is HistoryEntry) MultiCaseInvoker(14).invoke(item) else null, { _: Any?, c: Any?, _: Any? ->
            if (item is HistoryEntry) HistoryScreen.row(source as EntryListModel, item, c as Composer) else Material.text(c as Composer, item?.toString(), null) })
        return kotlin.Unit
    }
}
/** The recordings list's items (kind 16): each recording's file name and its remove button. */
class CollectionAdapter(private val state: Any?, private val holder: Any?, private val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        // Only kind 16 emits anything; any other kind leaves the scope untouched. Each item is
        // cast to RecordingEntry when its row composes, so a different item type throws there.
        if (kind.toInt() == 16) for (item in ((state as Property).value as SubtitleState).items)
            (scope as LazyScope).item(null, { _: Any?, c: Any?, _: Any? -> RecordingsScreen.row(holder as RecordingsModel, item as RecordingEntry, c as Composer) })
        return kotlin.Unit
    }
}

/** The list's action button click (kind 16): it sets its flag. */
class MutableAdapter(private val flag: MutableProperty, kind: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        // Every click writes true, and nothing here ever sets it back to false.
        flag.setValue(true)
        return kotlin.Unit
    }
}

/** A dialog button's content (kind 17): its text. */
class ContentAdapter(private val holder: ContentHolder, kind: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * The holder's text is read on each composition, and a null text is passed through.
     */
    override fun invoke(composer: Any?, changed: Any?) = Material.text(composer as Composer, holder.text, null)
}

/** The player's stream choice as a reference taking the stream id. */
class UnaryFunctionRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, tag: Byte) :
    FunctionRef(arity, receiver, owner, name, signature, flags, tag)
