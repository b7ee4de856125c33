/*
 * List iterator over either a slice of an array or a single item, with the mode fixed by the
 * constructor used. next and previous move the inherited index and return the element at that
 * position. Bounds come from the inherited hasNext and hasPrevious, and
 * IterationErrors.throwNoSuchElement is called when a move is out of range.
 */
package unnamed;

public final class SingleOrArrayIterator extends AbstractIndexedListIterator {
    public final byte kind;

    public final Object data;

    /**
     * Array mode uses index as the array position. For example, with index 1 over [a, b, c], next
     * returns b and moves the index to 2.
     */
    public SingleOrArrayIterator(final Object[] data, final int index, final int size) {
        super(index, size);
        this.kind = 0;
        this.data = data;
    }

    public SingleOrArrayIterator(final int index, final Object item) {
        // Single mode has size 1. From index 0, next returns item and moves to 1; previous then
        // returns item again and moves back to 0.
        super(index, 1);
        this.kind = 1;
        this.data = item;
    }

    @Override
    public final Object next() {
        final byte kind = this.kind;
        final Object data = this.data;
        switch (kind) {
            case 0: {
                Object item = null;
                if (this.hasNext()) {
                    final Object[] array = (Object[]) data;
                    final int current = this.index++;
                    item = array[current];
                } else {
                    IterationErrors.throwNoSuchElement();
                }
                return item;
            }
            default: {
                Object item = null;
                if (this.hasNext()) {
                    ++this.index;
                    item = data;
                } else {
                    IterationErrors.throwNoSuchElement();
                }
                return item;
            }
        }
    }

    @Override
    public final Object previous() {
        final byte kind = this.kind;
        final Object data = this.data;
        Object item = null;
        switch (kind) {
            case 0: {
                if (this.hasPrevious()) {
                    // The index is decremented before reading, so previous returns the element
                    // that the last next returned.
                    final int current = this.index - 1;
                    this.index = current;
                    item = ((Object[]) data)[current];
                } else {
                    IterationErrors.throwNoSuchElement();
                }
                return item;
            }
            default: {
                if (this.hasPrevious()) {
                    --this.index;
                    item = data;
                } else {
                    IterationErrors.throwNoSuchElement();
                }
                return item;
            }
        }
    }
}
