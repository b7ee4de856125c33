/*
 * Routes a focus request to the nodes that registered with a requester. Two shared sentinels,
 * Default and Cancel, are rejected with IllegalStateException, and a requester with no nodes only
 * prints a warning. For each registered node, requestFocus walks its subtree depth first using a
 * stack of UiNode. It follows child links and delegate chains to nodes whose kindSet carries bit
 * 1024, and stops that walk once a FocusableNode accepts tryFocus.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FocusRequester {
    public static final FocusRequester Default = new FocusRequester();
    public static final FocusRequester Cancel = new FocusRequester();
    public static final FocusRequester Unset = new FocusRequester();
    public final GrowableArray nodes = new GrowableArray(new FocusRequesterNode[16]);

    /**
     * Unset passes both sentinel checks and is handled like any other requester.
     */
    public static void requestFocus(FocusRequester focusRequester) {
        focusRequester.getClass();
        if (focusRequester == Default) {
            Intrinsics.throwIllegalState("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n");
            return;
        }
        if (focusRequester == Cancel) {
            Intrinsics.throwIllegalState("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n");
            return;
        }
        GrowableArray nodes = focusRequester.nodes;
        int size = nodes.size;
        // An empty nodes array returns here. This guard also keeps the do-while below from reading
        // content[0] when size is 0.
        if (size == 0) {
            System.out.println((Object) "FocusRelatedWarning: \n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n");
            return;
        }
        Object[] content = nodes.content;
        int index = 0;
        do {
            FocusRequesterNode entry = (FocusRequesterNode) content[index];
            // An unattached entry is reported, but the walk still runs for it.
            if (!((UiNode) entry).node.attached) {
                InternalErrors.report("visitChildren called on an unattached node");
            }
            GrowableArray branches = new GrowableArray(new UiNode[16]);
            UiNode root = ((UiNode) entry).node;
            UiNode firstChild = root.child;
            // The walk starts from the root's first child, or from the children that
            // NodeChains.addChildren collects when there is no child link.
            if (firstChild == null) {
                NodeChains.addChildren(branches, root);
            } else {
                branches.add(firstChild);
            }
            // Depth-first walk until a focusable node accepts the request.
            search:
            while (branches.size != 0) {
                UiNode current = (UiNode) branches.removeAt(branches.size - 1);
                // When aggregateKindSet lacks bit 1024, the node is not searched itself; its
                // children are pushed and the next stack entry is taken.
                if ((current.aggregateKindSet & 1024) == 0) {
                    NodeChains.addChildren(branches, current);
                    continue;
                }
                // Follows the child chain to the first node whose own kindSet has bit 1024. Only
                // that node and its delegates are tried, then the break at the end of this loop
                // returns to the stack.
                for (; current != null; current = current.child) {
                    if ((current.kindSet & 1024) != 0) {
                        GrowableArray pending = null;
                        while (current != null) {
                            // tryFocus returning true ends the labeled search for this entry.
                            // Returning false falls through to the pop below, so the next pending
                            // candidate is tried.
                            if (current instanceof FocusableNode) {
                                if (((FocusableNode) current).tryFocus(7)) {
                                    break search;
                                }
                            } else if ((current.kindSet & 1024) != 0 && current instanceof DelegateHolderNode) {
                                // Scans the delegate chain for nodes with bit 1024. With one
                                // match, current moves to it and the inner loop continues,
                                // avoiding the pending stack.
                                UiNode delegate = ((DelegateHolderNode) current).delegate;
                                int matches = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 1024) != 0) {
                                        if (++matches == 1) {
                                            current = delegate;
                                        } else {
                                            if (pending == null) {
                                                pending = new GrowableArray(new UiNode[16]);
                                            }
                                            // On the second match, the first match held in current
                                            // is moved onto pending together with the new one. For
                                            // example, delegates A and B both match, so pending
                                            // holds A then B and current becomes null.
                                            if (current != null) {
                                                pending.add(current);
                                                current = null;
                                            }
                                            pending.add(delegate);
                                        }
                                    }
                                }
                                // With zero matches or several matches, control falls to the pop,
                                // which takes the most recently added pending delegate.
                                if (matches == 1) {
                                    continue;
                                }
                            }
                            // Without delegate candidates pending stays null, and whatever
                            // NodeChains.pop returns for it ends or continues the inner loop.
                            current = NodeChains.pop(pending);
                        }
                        break;
                    }
                }
            }
            index++;
        } while (index < size);
    }
}
