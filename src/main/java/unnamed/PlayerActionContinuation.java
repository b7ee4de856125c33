/*
 * Serves as the continuation for PlayerAction.execute. When the suspended call resumes, it keeps
 * the resumed value in result, flags label, and calls execute again with itself so the owner can
 * go on from the progress saved here.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Resumes a suspended PlayerAction call by storing the result and re-entering execute with this
 * object.
 */
public final class PlayerActionContinuation extends BaseFunction {
    public Object result;
    public int label;
    public final PlayerAction owner;

    public PlayerActionContinuation(final PlayerAction owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // the sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        // The owner reads its saved progress from this object, so no argument is passed.
        return this.owner.execute(null, this);
    }
}
