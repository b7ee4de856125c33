/*
 * Click and content lambdas for the single-choice stream menu and the export sheet, which
 * PanelContentLambda kinds 5 and 6 build. Each click lambda first writes false to its open
 * property, closing the menu or sheet, and then runs its action. PairLambda draws from its two
 * captured values, and only kind 13 draws anything: a check mark when the option equals the
 * selected one.
 */
package unnamed

import android.content.Context

/** A single-choice menu's option (a station's stream) and the menu's lambdas: the label among the options (kind 0), the check mark (PairLambda 13), the pick of its id (kind 6). */
interface MenuOption
class OptionLabelLambda(private val option: MenuOption, private val options: List<*>, kind: Byte) : (Any?, Any?) -> Any? {
    /**
     * The option is cast to StreamSource, so every option in such a menu must be one;
     * describeTrack receives the whole option list as well as this option to build the label.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = Material.text(composer as Composer, FocusSearchUtils.describeTrack(options, option as StreamSource), null)
}
class OptionClickLambda(private val option: MenuOption, selected: MenuOption?, private val onSelect: ComposableLambda, private val open: MutableProperty, kind: Byte) : Colors {
    override fun invoke(): Any? {
        open.setValue(false)
        // The menu is closed before onSelect runs, so it is closed even if the selection call
        // throws; onSelect gets the stream's id, not the option.
        return onSelect.invoke((option as StreamSource).id)
    }
}

/** What a sheet exports; its export action (ContextActionLambda 12) and dismissal (DismissLambda 5) close the sheet. */
interface ExportTarget {
    fun export(context: Context)
}
class ContextActionLambda(private val context: Context, private val target: ExportTarget, private val open: MutableProperty, kind: Byte) : Colors {
    override fun invoke(): Any? {
        open.setValue(false)
        target.export(context)
        return kotlin.Unit
    }
}
class DismissLambda(private val onDismiss: Colors, private val open: MutableProperty, kind: Byte) : Colors {
    override fun invoke(): Any? {
        open.setValue(false)
        return onDismiss.invoke()
    }
}

/** Two-value content lambdas: the view host's content (kind 3, the holder's item) and a menu option's check mark (kind 13). */
class PairLambda(private val first: Any?, private val second: Any?, private val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The test uses equals, so an option equal to the selected one gets the mark even when it
        // is another instance.
        if (kind.toInt() == 13 && first == second) Material.icon(composer as Composer, null, null)
        return kotlin.Unit
    }
}

/** A sheet's empty state (kind 12). */
class EmptyStateLambda(private val context: Context, kind: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = Material.text(composer as Composer, context.getString(R.string.list_empty_title), null)
}
