/*
 * Traversal callback with two modes, chosen by the constructor. Kind 0 checks drag nodes at the
 * start of a session. Kind 1 stops a traversal at the first marked node and clears the shared
 * state flag. Each call returns the action that tells the traversal how to go on.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DragTraversalVisitor implements ComposableLambda {
    public final DragState state;

    public final byte kind;

    /**
     * The holder and node parameters are not stored; only state is kept.
     */
    public DragTraversalVisitor(final TypedHolder typedHolder, final DragNode dragNode, final DragState state) {
        this.kind = 0;
        this.state = state;
    }

    public DragTraversalVisitor(final DragState state) {
        this.kind = 1;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object nodeArg) {
        final byte kind = this.kind;
        TraversalAction action = TraversalAction.ContinueTraversal;
        final DragState state = this.state;
        switch (kind) {
            // Any kind other than 0, kind 1 included, takes this branch.
            default: {
                if (((MarkedNode) nodeArg).marked) {
                    state.value = false;
                    action = TraversalAction.CancelTraversal;
                }
                return action;
            }
            case 0: {
                final DragNode node = (DragNode) nodeArg;
                // Detached nodes are skipped along with their whole subtree, and their target is
                // left untouched.
                if (!node.attached) {
                    action = TraversalAction.SkipSubtreeAndContinueTraversal;
                } else {
                    if (node.target != null) {
                        // A target left over from an earlier session throws
                        // IllegalStateException.
                        Intrinsics.throwIllegalState("DragAndDropTarget self reference must be null at the start of a drag and drop session");
                    }
                    node.target = null;
                    // the handled flag keeps its value
                    state.value = state.value;
                }
                return action;
            }
        }
    }
}
