// A continuation frame under another name for BaseFunction.
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class FunctionBase extends BaseFunction {
    public FunctionBase(Continuation completion) {
        super(completion);
    }
}
