/*
 * A set view over one key's values in a MapContainer. removeAll removes from the delegate through
 * SetOperations, then corrects the container's totalSize by the size change before calling
 * updateSize.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * Key-set view whose bulk removals keep the owning container's total size in step.
 */
public final class WrappedSet extends AbstractMapCollection implements Set {
   public final MapContainer map;

   public WrappedSet(MapContainer map, Object key, Set delegate) {
      super(map, key, delegate, null);
      this.map = map;
   }

   @Override
   public final boolean removeAll(Collection elements) {
      // An empty argument can change nothing, so return before touching any size.
      if (elements.isEmpty()) {
         return false;
      }
      // The size is taken before removal, so the later difference is zero or negative. For
      // example, removing two of five elements adds 3 - 5 = -2 to totalSize.
      int oldSize = this.size();
      boolean changed = SetOperations.removeAllFrom((Set) this.delegate, elements);
      if (changed) {
         // Keep the container's total in step with this set's new size.
         int sizeChange = this.delegate.size() - oldSize;
         this.map.totalSize += sizeChange;
         this.updateSize();
      }
      return changed;
   }
}
