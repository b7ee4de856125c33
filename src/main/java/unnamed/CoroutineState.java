/*
 * Keeps the saved locals, the resume label and the latest result of one suspended
 * StateMachine.process call. Resuming goes through invokeSuspend, which stores the result, sets
 * the top bit of label, and calls process again with this object as its only non-null argument.
 */
package unnamed;

/*
 * A coroutine state.
 */
public final class CoroutineState extends BaseFunction {
    public BufferRef savedBuffer;
    public ImageRequest savedControl;
    public Object savedValue;
    public NodeRef savedNode;
    public TaggedDispatcher savedDispatcher;
    public int savedIndex;
    public Object result;
    public int label;
    public final StateMachine stateMachine;

    public CoroutineState(StateMachine stateMachine, BaseFunction baseFunction) {
        super(baseFunction);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 1 << 31;
        return stateMachine.process(null, null, null, null, null, this);
    }
}
