/*
 * Accumulates per-element counts in an OrderedArray, and add adds one occurrence. When copyOnWrite
 * is set, the next non-zero insert first copies the array entry by entry and then changes only the
 * copy, leaving the original as it was.
 */
package unnamed;

import java.util.Objects;

public final class SafeListBuilder extends AbstractListBuilder {
   public OrderedArray builder;
   public boolean copyOnWrite;

   @Override
   public final AbstractListBuilder add(Object element) {
      this.insert(1, element);
      return this;
   }

   public final void insert(int count, Object element) {
      Objects.requireNonNull(this.builder);
      // A zero count returns before any copying, so copyOnWrite stays set.
      if(count == 0) {
         return;
      }

      if(this.copyOnWrite) {
         OrderedArray source = this.builder;
         OrderedArray copy = new OrderedArray();
         copy.ensureCapacity(source.size);
         int index;
         if(source.size == 0) {
            index = -1;
         } else {
            index = 0;
         }

         // Copies entries in index order from 0 to size-1; an empty source starts the index at -1
         // and copies nothing.
         while(index != -1) {
            Indexes.checkIndex(index, source.size);
            Object value = source.values[index];
            Indexes.checkIndex(index, source.size);
            copy.setCount(source.keys[index], value);
            ++index;
            if(index >= source.size) {
               index = -1;
            }
         }

         this.builder = copy;
      }

      this.copyOnWrite = false;
      // Throws NullPointerException for a null element before anything is stored.
      element.getClass();
      OrderedArray target = this.builder;
      // The element's new count is its current count plus count.
      target.setCount(target.countOf(element) + count, element);
   }
}
