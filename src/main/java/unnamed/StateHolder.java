/*
 * Keeps layout direction, density, font resolver, text style and an extra value together with a
 * snapshot-backed dirty flag. The static update merges new arguments with the current fields under
 * a bit mask and writes TRUE to the flag whenever a stored field changes.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StateHolder {
    public LayoutDirection model;
    public DensityImpl source;
    public FontFamilyResolver selection;
    public TextStyleState filter;
    public Object extra;
    public final MutableState dirty;
    public long lastUpdate;
    public Object primaryValue;
    public Object secondaryValue;
    public StateValue state;
    /**
     * dirty starts as TRUE and lastUpdate as 0, and every other field besides dirty can be
     * replaced later by update.
     */
    public StateHolder(LayoutDirection model, DensityImpl source, FontFamilyResolver selection, TextStyleState filter, Object extra) {

        this.model = model;
        this.source = source;
        this.selection = selection;
        this.filter = filter;
        this.extra = extra;

        this.dirty = new SnapshotMutableStateImpl(Boolean.TRUE);
        this.lastUpdate = 0L;
    }

    // Set bits in mask keep the holder's current value instead of the argument.
    public static void update(StateHolder holder, LayoutDirection newModel, DensityImpl newTransform, TextStyleState newFilter, int mask) {
        LayoutDirection currentModel = holder.model;
        DensityImpl currentTransform = holder.source;
        FontFamilyResolver currentStyleOptions = holder.selection;
        TextStyleState currentFilter = holder.filter;
        Object currentExtra = holder.extra;
        // Bit 1 keeps the model, bit 2 the density and bit 8 the filter: with mask 3, only
        // newFilter can replace a current value.
        LayoutDirection updatedModel = (mask & 1) != 0 ? currentModel : newModel;
        DensityImpl updatedTransform = (mask & 2) != 0 ? currentTransform : newTransform;
        TextStyleState updatedFilter = (mask & 8) != 0 ? currentFilter : newFilter;

        LayoutDirection _model = holder.model;
        MutableState state = holder.dirty;

        // The model is compared by reference and the rest with the null-safe areEqual; when all
        // four match, no field changes and dirty receives no write.
        if (updatedModel == _model
                && Intrinsics.areEqual(updatedTransform, holder.source)
                && Intrinsics.areEqual(currentStyleOptions, holder.selection)
                && Intrinsics.areEqual(updatedFilter, holder.filter)) {
            if (!Intrinsics.areEqual(currentExtra, holder.extra)) {
                holder.extra = currentExtra;
                state.setValue(Boolean.TRUE);
            }
            return;
        }

        // Any difference stores all four chosen values together, then writes TRUE to dirty even if
        // it already holds TRUE.
        holder.model = updatedModel;
        holder.source = updatedTransform;
        holder.selection = currentStyleOptions;
        holder.filter = updatedFilter;
        state.setValue(Boolean.TRUE);
    }
}
