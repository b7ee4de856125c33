package unnamed;

import kotlin.Unit;

public final class ActionInvoker2 implements xl1 {
    public final long timeoutMillis;
    public final hd5 scope;
    public final xl1 action;
    public final short flags;

    public ActionInvoker2(long timeoutMillis, hd5 scope, xl1 action, int flags) {
        this.timeoutMillis = timeoutMillis;
        this.scope = scope;
        this.action = action;
        this.flags = (short) flags;
    }

    @Override
    public final Object invoke(Object composeHelper, Object changed) {
        Composer composer = (Composer) composeHelper;
        ((Integer) changed).getClass();
        int slot = w73.s((int) flags | 1);
        c63.b(this.timeoutMillis, this.scope, this.action, composer, slot);
        return Unit.INSTANCE;
    }
}
