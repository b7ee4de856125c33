/*
 * Pairs a delegate with a context: resumeWith passes results straight to the delegate, the
 * delegate also serves as the caller frame, and getContext returns the stored context.
 */
package unnamed;

public final class ContinuationHolder implements Resumable, StackFrame
{
    public final ResumableDelegate delegate;
    public final ContextHolder context;
    
    public ContinuationHolder(final ResumableDelegate delegate, final ContextHolder context) {
        this.delegate = delegate;
        this.context = context;
    }
    
    @Override
    public final StackFrame getCallerFrame() {
        return this.delegate;
    }
    
    @Override
    public final void resumeWith(final Object result) {
        this.delegate.resumeWith(result);
    }
    
    @Override
    public final ContextHolder getContext() {
        return this.context;
    }
}
