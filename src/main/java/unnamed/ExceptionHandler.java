/*
 * A context element registered under the exception-handler key whose handleException ignores every
 * exception it receives.
 */
package unnamed;

public final class ExceptionHandler extends ContextElementBase implements ExceptionCallback {
    private volatile Object _preHandler;

    public ExceptionHandler() {
        super(ContextKeys.EXCEPTION_HANDLER);
        this._preHandler = this;
    }

    @Override
    public final void handleException(ExecutionContext context, Throwable th) {
    }
}
