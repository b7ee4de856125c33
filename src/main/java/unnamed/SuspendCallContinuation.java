package unnamed;

public final class SuspendCallContinuation extends BaseFunction {
    public Object result;
    public int label;
    public final AccountStore owner;

    public SuspendCallContinuation(AccountStore owner, BaseFunction completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit marks a resumed call. loadAccount is re-entered with this continuation so
        // it can pick up at label.
        label |= 1 << 31;
        return owner.loadAccount(this);
    }
}
