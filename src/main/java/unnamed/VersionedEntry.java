/*
 * Holds a payload and revision tagged with a version, as a VersionedNode subtype.
 */
package unnamed;

public final class VersionedEntry extends VersionedNode {
   public RecordValue payload;
   public int revision;

   public VersionedEntry(long version, RecordValue data) {
      super(version);
      this.payload = data;
   }

   @Override
   public final void copyFrom(VersionedNode old) {
      // Both fields are copied under the shared lock, so a reader taking the same lock sees them
      // from one source.
      synchronized (ModifierExt.lock) {
         this.payload = ((VersionedEntry)old).payload;
         this.revision = ((VersionedEntry)old).revision;
      }
   }

   @Override
   public final VersionedNode copyAt(long newVersion) {
      // The copy starts at revision 0, not at this entry's revision.
      return new VersionedEntry(newVersion, this.payload);
   }
}
