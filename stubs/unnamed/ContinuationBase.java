// A continuation frame under another name for BaseFunction.
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class ContinuationBase extends BaseFunction {
    public ContinuationBase(Continuation completion) {
        super(completion);
    }
}
