/*
 * Immutable wrapper holding a single SourceProvider.
 */
package unnamed;

public final class SourceHolder {
   public final SourceProvider source;

   public SourceHolder(SourceProvider source) {
      this.source = source;
   }
}
