// Guava's multimap value view (AbstractMapBasedMultimap.WrappedCollection): one key's values in the container's map.
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractMapCollection extends AbstractCollection {
    public final MapContainer owner;
    public final Object key;
    public Collection delegate;
    public final AbstractMapCollection ancestor;

    public AbstractMapCollection(MapContainer owner, Object key, Collection delegate, AbstractMapCollection ancestor) {
        this.owner = owner;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
    }

    @Override
    public Iterator iterator() {
        // Unlike Guava, the bare delegate iterator: removals through it never drop an emptied key.
        return delegate.iterator();
    }

    @Override
    public int size() {
        return delegate.size();
    }

    /** Drops the key from the container once its values are gone (removeIfEmpty). */
    public void updateSize() {
        if (ancestor != null) {
            ancestor.updateSize();
        } else if (delegate.isEmpty()) {
            owner.map.remove(key);
        }
    }
}
