/*
 * Carries one suspended run of AccountStore.loadAccount: invokeSuspend keeps the value it is
 * resumed with in result, then hands this same object back to loadAccount, which reads label and
 * result to carry on from where it stopped.
 */
package unnamed;

public final class LoadAccountContinuation extends BaseFunction {
    public Object result;
    public int label;
    public final AccountStore owner;

    public LoadAccountContinuation(AccountStore owner, BaseFunction completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call. loadAccount is re-entered with this continuation so
        // it can pick up at label.
        label |= 1 << 31;
        return owner.loadAccount(this);
    }
}
