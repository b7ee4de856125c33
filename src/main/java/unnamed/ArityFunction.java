/*
 * Function object that stores a fixed argument count next to a continuation and reports it through
 * getArity.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public abstract class ArityFunction extends BaseFunction implements FunctionBase<Object> {
    public final byte arity;

    public ArityFunction(int arity, Continuation continuation) {
        super(continuation);
        // The count is narrowed to a byte, so values outside -128..127 wrap around.
        this.arity = (byte) arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        if (completion == null) {
            return Reflection.renderLambdaToString(this);
        }
        return super.toString();
    }
}
