/*
 * Stores every argument of one InsetsSetter.render call and replays them, with the composer it is
 * given, each time it is invoked.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DecoratedContent implements Function2<Object, Object, Object> {
    public final float alpha;
    public final ComposableLambda onChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final Shape shape;
    public final Producer colors;
    public final Border border;
    public final EventSink textStyle;
    public final int maxLines;
    public final short flags;

    public DecoratedContent(final float alpha, final ComposableLambda onChange, final Modifier modifier, final boolean enabled, final Shape shape, final Producer colors, final Border border, final EventSink textStyle, final int maxLines, final int flags) {
        this.alpha = alpha;
        this.onChange = onChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.border = border;
        this.textStyle = textStyle;
        this.maxLines = maxLines;
        // Narrowed to 16 bits, so higher bits are lost; for example, 0x10001 is stored as 1.
        this.flags = (short) flags;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int updatedFlags = this.maxLines;
        // The change argument is ignored. The bits come from the int kept in maxLines with bit 0x1
        // forced on, so 4 becomes 5 before withChangedFlags adjusts it.
        updatedFlags = TextDisplay.withChangedFlags(0x1 | updatedFlags);
        InsetsSetter.render(this.alpha, this.onChange, this.modifier, this.enabled, this.shape, this.colors, this.border, this.textStyle, composer, updatedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
