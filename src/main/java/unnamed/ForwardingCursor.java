/*
 * Wraps a BindableCursor and passes every bind, read and move call straight to it. The one
 * exception is close, which resets the delegate and clears its bindings but never calls close on
 * it. Closing this wrapper therefore leaves the underlying cursor open for whoever holds it.
 */
package unnamed;

public final class ForwardingCursor implements BindableCursor {
    public final BindableCursor delegate;

    public ForwardingCursor(BindableCursor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void bindLong(int index, long value) {
        this.delegate.bindLong(index, value);
    }

    @Override
    public void bindNull(int index) {
        this.delegate.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        this.delegate.bindString(index, value);
    }

    @Override
    public void clearBindings() {
        this.delegate.clearBindings();
    }

    @Override
    public void close() {
        // Resetting first and then clearing bindings leaves the delegate at its start with no
        // bound values.
        this.delegate.reset();
        this.delegate.clearBindings();
    }

    @Override
    public int getColumnCount() {
        return this.delegate.getColumnCount();
    }

    @Override
    public String getColumnName(int index) {
        return this.delegate.getColumnName(index);
    }

    @Override
    public String getString(int index) {
        return this.delegate.getString(index);
    }

    @Override
    public long getLong(int index) {
        return this.delegate.getLong(index);
    }

    @Override
    public boolean isNull(int index) {
        return this.delegate.isNull(index);
    }

    @Override
    public boolean moveToFirst() {
        return this.delegate.moveToFirst();
    }

    @Override
    public boolean moveToNext() {
        return this.delegate.moveToNext();
    }

    @Override
    public void reset() {
        this.delegate.reset();
    }
}
