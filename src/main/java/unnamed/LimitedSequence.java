/*
 * A sequence view over a source with a count checked to be non-negative; drop folds a further n
 * into the count, and iteration is handed to LimitedIterator with this view.
 */
package unnamed;

import java.util.Iterator;

public final class LimitedSequence implements DroppableSequence, SequenceMarker
{
    public final DroppableSequence source;
    public final int count;
    
    public LimitedSequence(final DroppableSequence source, final int count) {
        this.source = source;
        this.count = count;
        if (count >= 0) {
            return;
        }
        CoroutineSupport.fail(count, "count must be non-negative, but was ");
        throw null;
    }
    
    @Override
    public final DroppableSequence drop(final int n) {
        // If count + n overflows int and turns negative, this view is wrapped with n instead of
        // being merged. Example: count Integer.MAX_VALUE with n = 1.
        final int count = this.count + n;
        if (count < 0) {
            return new LimitedSequence(this, n);
        }
        return new LimitedSequence(this.source, count);
    }
    
    @Override
    public final Iterator iterator() {
        return new LimitedIterator(this);
    }
}
