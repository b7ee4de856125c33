// Kotlin's ContinuationImpl under the app's names; `create(completion, value)` takes its arguments
// in the code's order.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendFunction;

public abstract class BaseFunction extends ContinuationImplBase implements SuspendFunction {
    public BaseFunction(Continuation completion) {
        super(completion);
    }

    public Continuation create(Continuation completion, Object value) {
        throw new UnsupportedOperationException("create(Continuation, Any?) has not been overridden");
    }
}
