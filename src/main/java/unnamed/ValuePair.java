/*
 * Immutable pair of a ComposerAdapter and a PairedValue, both fixed at construction.
 */
package unnamed;

public final class ValuePair {
   public final ComposerAdapter composerAdapter;
   public final PairedValue pairedValue;

   public ValuePair(ComposerAdapter composerAdapter, PairedValue pairedValue) {
      this.composerAdapter = composerAdapter;
      this.pairedValue = pairedValue;
   }
}
