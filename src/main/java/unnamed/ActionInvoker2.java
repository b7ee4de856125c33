/*
 * Fits a stored call into the two-argument function shape: invoke treats its first argument as the
 * Composer, null-checks the second, and hands the stored timeout, scope and action plus a derived
 * flag value to c63.b, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionInvoker2 implements Function2<Object, Object, Object> {
    public final long timeoutMillis;
    public final TextStyleState scope;
    public final Function2<Object, Object, Object> action;
    public final short flags;

    public ActionInvoker2(long timeoutMillis, TextStyleState scope, Function2<Object, Object, Object> action, int flags) {
        this.timeoutMillis = timeoutMillis;
        this.scope = scope;
        this.action = action;
        this.flags = (short) flags;
    }

    @Override
    public final Object invoke(Object composeHelper, Object changed) {
        Composer composer = (Composer) composeHelper;
        ((Integer) changed).getClass();
        // The low bit is forced on before updateChangedFlags runs, so stored flags of 4 enter it
        // as 5 and flags of 5 stay 5.
        int slot = TextDisplay.updateChangedFlags((int) flags | 1);
        c63.b(this.timeoutMillis, this.scope, this.action, composer, slot);
        return Unit.INSTANCE;
    }
}
