/*
 * Continuation object for ScrollIndexState.perform. It keeps the input, an inner continuation, the
 * last result and a label across suspension points.
 */
package unnamed;

public final class ResumeContinuation2 extends BaseFunction {
    public MutationMode input;
    public ArityFunction continuation;
    public Object result;
    public int label;
    public final ScrollIndexState owner;

    public ResumeContinuation2(ScrollIndexState owner, BaseFunction completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // invokeSuspend saves the resumed result, sets the sign bit of label, and calls perform
        // again with null arguments and this object. The state therefore travels in these fields
        // rather than in the arguments.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.perform(null, null, this);
    }
}
