package unnamed;

import android.content.Context;

public final class ViewAttachObserver implements aq1 {
    public final da view;
    public final Object lock;
    public final vb callbacks;
    public boolean attached;

    public ViewAttachObserver(da view) {
        this.view = view;

        this.lock = new Object();

        this.callbacks = new vb();
        if (view.isAttachedToWindow()) {
            Context context = view.getContext();
            if (!this.attached) {
                context.getApplicationContext().registerComponentCallbacks(this.callbacks);
                this.attached = true;
            }
        }
        view.addOnAttachStateChangeListener(new wb(this, (byte) 0));
    }

    @Override
    public final void a(bq1 item) {
        synchronized (this.lock) {
            if (!item.s) {
                item.s = true;
                item.b();
            }
        }
    }

    @Override
    public final bq1 b() {
        fq1 slotTable;
        bq1 pooledItem;
        synchronized (this.lock) {
            this.view.getUniqueDrawingId();
            slotTable = new fq1();
            pooledItem = new bq1(slotTable);
        }
        return pooledItem;
    }
}
