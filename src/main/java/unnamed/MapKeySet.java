/*
 * Key set whose lookups go through the map, while iteration and array copying go through the list;
 * size comes from the map's entry count, so both must hold the same keys.
 */
package unnamed;

import java.util.Iterator;

/**
 * Key set view backed by a map for lookups and a list for iteration.
 */
public final class MapKeySet extends ImmutableSet {
    public final transient ImmutableMap map;
    public final transient ImmutableList list;

    public MapKeySet(ImmutableMap map, ImmutableList list) {
        super((byte) 1);
        this.map = map;
        this.list = list;
    }

    @Override
    public final Iterator iterator() {
        return list.listIterator(0);
    }

    @Override
    public final boolean contains(Object object) {
        // An object counts as present only when the map returns non-null for it.
        return this.map.get(object) != null;
    }

    @Override
    public final int size() {
        return this.map.entryCount;
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        return this.list.copyIntoArray(dst);
    }
}
