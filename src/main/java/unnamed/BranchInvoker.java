/*
 * Chooses and returns a transition when invoked with a measure scope. The captured flag has
 * priority: when it is true, twoArgFunction is called with the scope and index; otherwise the
 * Boolean held by flagSource picks onTrue or onFalse. kind only decides whether the scope's node
 * comes from c() or a() and whether the result is cast to EnterTransition or ExitTransition. The
 * selection rules are the same for both kinds, and a result of the wrong type surfaces here as a
 * ClassCastException.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BranchInvoker implements Function1<Object, Object> {
    public final byte kind;
    public final boolean flag;
    /**
     * Called only when flag is true, with the scope and with index boxed to an Integer.
     */
    public final Function2<Object, Object, Object> twoArgFunction;
    public final int index;
    /**
     * Read only when flag is false, and its state must hold a non-null Boolean because the value
     * is unboxed.
     */
    public final StateHolder flagSource;
    public final Function1<Object, Object> onTrue;
    public final Function1<Object, Object> onFalse;

    public BranchInvoker(boolean flag, Function2<Object, Object, Object> twoArgFunction, int index, StateHolder flagSource, Function1<Object, Object> onTrue, Function1<Object, Object> onFalse, byte kind) {
        this.kind = kind;
        this.flag = flag;
        this.twoArgFunction = twoArgFunction;
        this.index = index;
        this.flagSource = flagSource;
        this.onTrue = onTrue;
        this.onFalse = onFalse;
    }

    @Override
    public final Object invoke(Object scope) {
        byte kind = this.kind;
        Function1<Object, Object> onFalse = this.onFalse;
        Function1<Object, Object> onTrue = this.onTrue;
        StateHolder flagSource = this.flagSource;
        int index = this.index;
        Function2<Object, Object, Object> twoArgFunction = this.twoArgFunction;
        boolean flag = this.flag;
        // The argument must be a MeasureScopeImpl; any other object throws ClassCastException
        // before a branch runs.
        aj5 constraints = (MeasureScopeImpl) scope;
        // Kind 0 reads the node from c() and expects an EnterTransition result; every other kind reads a() and
        // expects an ExitTransition.
        switch (kind) {
            case 0: {
                Node current = ((ScopeState) constraints.c()).node;
                // The node held by the scope state must be an ElementNode, or this cast throws.
                ElementNode element = (ElementNode) current;
                EnterTransition result;
                // Example: with flag false and flagSource holding true, the result is
                // onTrue(scope); with flag true, flagSource is never read.
                if (flag) {
                    int kindMask = Node.KIND_MASK;
                    for (Iterator iterator = TreeUtils.children(element).iterator(); iterator.hasNext();) {
                        Node node = (Node) iterator.next();
                    }
                    result = (EnterTransition) twoArgFunction.invoke(constraints, index);
                } else if ((Boolean) flagSource.state.getValue()) {
                    int kindMask = Node.KIND_MASK;
                    for (Iterator iterator = TreeUtils.children(element).iterator(); iterator.hasNext();) {
                        Node node = (Node) iterator.next();
                    }
                    result = (EnterTransition) onTrue.invoke(constraints);
                } else {
                    int kindMask = Node.KIND_MASK;
                    for (Iterator iterator = TreeUtils.children(element).iterator(); iterator.hasNext();) {
                        Node node = (Node) iterator.next();
                    }
                    result = (EnterTransition) onFalse.invoke(constraints);
                }
                return result;
            }
            // Any kind other than 0 lands here, not only 1.
            default: {
                Node current = ((ScopeState) constraints.a()).node;
                ElementNode element = (ElementNode) current;
                ExitTransition result;
                if (flag) {
                    int kindMask = Node.KIND_MASK;
                    for (Iterator iterator = TreeUtils.children(element).iterator(); iterator.hasNext();) {
                        Node node = (Node) iterator.next();
                    }
                    result = (ExitTransition) twoArgFunction.invoke(constraints, index);
                } else if ((Boolean) flagSource.state.getValue()) {
                    int kindMask = Node.KIND_MASK;
                    for (Iterator iterator = TreeUtils.children(element).iterator(); iterator.hasNext();) {
                        Node node = (Node) iterator.next();
                    }
                    result = (ExitTransition) onTrue.invoke(constraints);
                } else {
                    int kindMask = Node.KIND_MASK;
                    for (Iterator iterator = TreeUtils.children(element).iterator(); iterator.hasNext();) {
                        Node node = (Node) iterator.next();
                    }
                    result = (ExitTransition) onFalse.invoke(constraints);
                }
                return result;
            }
        }
    }
}
