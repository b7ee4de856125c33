/*
 * Turns drag callbacks for one selection handle into updates on a TextSelectionController. onStart
 * and onStop clear the dragging handle and drag position and refresh the toolbar with true. A drag
 * start records the handle's position converted by the layout proxy. Later drags add each delta to
 * a running distance and rerun the selection update from the new position. The controller's
 * dragStart, dragDistance and previousOffset fields are shared state written here.
 */
package unnamed;

public final class SelectionHandler implements SelectionListener {
    public final TextSelectionController controller;
    public final boolean isStartHandle;

    public SelectionHandler(TextSelectionController controller, boolean z) {
        this.controller = controller;
        this.isStartHandle = z;
    }

    @Override
    public final void onStart() {
        TextSelectionController controller = this.controller;
        controller.setDraggingHandle(null);
        controller.setDragPosition(null);
        controller.updateToolbar(true);
    }

    @Override
    public final void onStop() {
        TextSelectionController controller = this.controller;
        controller.setDraggingHandle(null);
        controller.setDragPosition(null);
        controller.updateToolbar(true);
    }

    @Override
    public final void onDragStart() {
        boolean isStartHandle = this.isStartHandle;
        // The constructor flag decides whether this handler drives the selection's start or its
        // end.
        HandleKind handle = isStartHandle ?
                HandleKind.SelectionStart :
                HandleKind.SelectionEnd;
        TextSelectionController controller = this.controller;
        controller.setDraggingHandle(handle);
        long handlePosition = HandleOffsets.adjust(controller.handlePosition(isStartHandle));
        DimensionHolder dimsReader = controller.holder;
        // With no holder or no layout proxy, only the dragging handle is set; dragStart,
        // dragDistance and the drag position keep their earlier values.
        if (dimsReader != null) {
            TextLayoutProxy textDims = dimsReader.layoutProxy();
            if (textDims != null) {
                long start = controller.dragStart = textDims.toInnerOffset(handlePosition);
                controller.setDragPosition(new PackedOffset(start));
                controller.dragDistance = 0L;
                // previousOffset is reset to -1 at the start of each drag.
                controller.previousOffset = -1;
                DimensionHolder dimsSource = controller.holder;
                if (dimsSource != null) {
                    dimsSource.dragging.setValue(Boolean.TRUE);
                }
                controller.updateToolbar(false);
            }
        }
    }

    @Override
    public final void onDrag(long delta) {
        TextSelectionController controller = this.controller;
        // Deltas are summed into dragDistance, and the position is always recomputed as dragStart
        // plus that sum, not as the last position plus the newest delta.
        long distance = controller.dragDistance = PackedOffset.plus(controller.dragDistance, delta);
        controller.setDragPosition(new PackedOffset(PackedOffset.plus(controller.dragStart, distance)));
        BoxSpec mData = controller.currentValue();
        PackedOffset current = controller.dragPosition();
        // Throws NullPointerException if no drag position is set.
        current.getClass();
        long position = current.packed;
        AdjustmentMode adjustment = UiConstants.defaultAdjustment;
        TaggedAction callback = new TaggedAction(9);
        // The current value, the new position and this handle's side drive the selection update.
        controller.updateSelection(mData, position, false, isStartHandle, adjustment, true, callback);
        controller.updateToolbar(false);
    }

    /**
     * Ending or cancelling a drag does nothing; in this class the drag state is cleared only by
     * onStart and onStop.
     */
    @Override
    public final void onDragEnd(long x, AdjustmentMode handler) {
        return;
    }

    @Override
    public final void onCancel() {
        return;
    }
}
