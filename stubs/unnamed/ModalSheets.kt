// Material 3's modal bottom sheet parts SheetContent emits: the sheet state, the scrim, and the sheet (its title, subtitle and body in a column while shown).
package unnamed

enum class SheetVisibility { Hidden, Expanded, PartiallyExpanded }

/** AnchoredDraggableState: the current anchor as a state. */
class SheetDraggable(initial: SheetVisibility) {
    @JvmField val currentValueState = SnapshotMutableStateImpl(initial)
}

/** SheetState. */
class ModalSheetState(initial: SheetVisibility) {
    @JvmField val draggableState = SheetDraggable(initial)
}

/** The sheet's elevation, colours, shape animation and window insets (the views use none of them). */
class Elevation
class SheetColors
class ShapeState
class SheetInsets

/** The sheet box's semantics lambda (kind 16); the views keep no semantics. */
class IndexedLambda(@JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = Unit
}

object ModalSheets {
    /** Scrim: while shown, a box whose click dismisses the sheet. */
    @JvmStatic fun scrim(color: Long, onDismiss: () -> Any?, visible: Boolean, composer: Composer, changed: Int) {
        if (visible) Material.empty(composer, Modifiers.clickable(EmptyModifier, true, onDismiss))
    }

    /** The sheet: while not hidden, its title, subtitle and body in a column. */
    @JvmStatic fun sheet(
        elevation: Elevation?, colors: SheetColors?, shape: (() -> Any?)?, body: ((Any?) -> Any?)?, modifier: Modifier?, state: ModalSheetState, maxWidth: Float,
        dismissible: Boolean, animation: ShapeState?, titleColor: Long, textColor: Long, offset: Float, title: ((Any?, Any?) -> Any?)?, subtitle: ((Any?, Any?) -> Any?)?,
        insets: SheetInsets?, composer: Composer, changed: Int,
    ) {
        // PartiallyExpanded shows the full column, as Expanded does; Material3 shows only part of
        // the sheet in that state and lets it be dragged.
        if (state.draggableState.currentValueState.value == SheetVisibility.Hidden) return
        // The scrim colour is never drawn here; in Material3 the scrim paints that colour with an
        // animated alpha.
        Material.node(composer, modifier, MeasurePolicy(MeasurePolicy.COLUMN)) {
            Material.run(title, composer)
            Material.run(subtitle, composer)
            Material.run(body, composer)
        }
    }
}
