/*
 * Layout slot record holding a page slot count plus lazily filled size, offset and spec values,
 * which start null. It counts as registered while the shared registry list contains it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MeasuredSlot implements Registrable {
    public final int slotsPerPage;
    public final List registry;
    public Float dimension;
    public Float baseOffset;
    public SlotSpec spec;
    public SlotSpec attrs;

    public MeasuredSlot(ArrayList registry, int slotsPerPage) {
        this.slotsPerPage = slotsPerPage;
        this.registry = registry;
        this.dimension = null;
        this.baseOffset = null;
        this.spec = null;
        this.attrs = null;
    }

    @Override // unnamed.Registrable
    public final boolean isRegistered() {
        // contains uses equals, which this class does not override, so membership means this exact
        // instance is in the list.
        return this.registry.contains(this);
    }
}
