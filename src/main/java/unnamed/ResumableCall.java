/*
 * Continuation that stores a resumed result and passes itself back to its owner's resume.
 */
package unnamed;

public final class ResumableCall
extends BaseFunction {
    public final CoroutineOwner owner;
    public Object result;
    public int label;

    public ResumableCall(CoroutineOwner coroutineOwner, BaseFunction function) {
        super(function);
        this.owner = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the sign bit and keeps the low bits, so a label of 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
