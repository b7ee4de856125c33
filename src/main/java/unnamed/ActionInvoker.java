package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionInvoker
implements Function2<Object, Object, Object> {
    public final byte kind;
    public final Modifier scope;
    public final OwnerBase owner;
    public final he5 handler;
    public final boolean flag;
    public final int count;

    /**
     * Always kind 3; any nonzero n2 sets flag.
     */
    public ActionInvoker(Modifier modifier, int n, OwnerBase ownerBase, int n2, he5 handler, int n3) {
        this.kind = (byte)3;
        this.scope = modifier;
        this.count = n;
        this.owner = ownerBase;
        this.flag = n2 != 0;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        byte by = this.kind;
        int n = this.count;
        OwnerBase object3 = this.owner;
        Object unit = Unit.INSTANCE;
        // Kinds 0 to 2 require owner to be an e8 and pass count with its low bit set; kind 3
        // passes a fixed 0xC07 and owner as is.
        switch (by) {
            case 0: {
                e8 owner = (e8)object3;
                Composer composer = (Composer)object;
                // Example: count 6 becomes 7; count 7 stays 7.
                ActionRenderer.renderPrimary(TextDisplay.encode(n | 1), owner, composer, this.scope, this.handler, this.flag);
                return unit;
            }
            case 1: {
                e8 owner = (e8)object3;
                Composer composer = (Composer)object;
                ActionRenderer.renderSecondary(TextDisplay.encode(n | 1), owner, composer, this.scope, this.handler, this.flag);
                return unit;
            }
            case 2: {
                e8 owner = (e8)object3;
                Composer composer = (Composer)object;
                ActionRenderer.renderTertiary(TextDisplay.encode(n | 1), owner, composer, this.scope, this.handler, this.flag);
                return unit;
            }
            default: {
                Composer composer = (Composer)object;
                int changed = TextDisplay.encode(0xC07);
                // flag goes back to an int, 1 or 0.
                ActionRenderer.renderAll(this.scope, this.count, this.owner, this.flag ? 1 : 0, this.handler, composer, changed);
                return unit;
            }
        }
    }

    public ActionInvoker(e8 owner, Modifier scope, he5 handler, boolean flag, int count, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.scope = scope;
        this.handler = handler;
        this.flag = flag;
        this.count = count;
    }

    /**
     * Always kind 0.
     */
    public ActionInvoker(Modifier scope, e8 owner, he5 handler, boolean flag, int count) {
        this.kind = (byte)0;
        this.scope = scope;
        this.owner = owner;
        this.handler = handler;
        this.flag = flag;
        this.count = count;
    }
}
