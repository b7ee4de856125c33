package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class TitleLabelContent implements Function4 {
    public final MediaItemRecord track;
    public final String currentKey;

    public TitleLabelContent(final MediaItemRecord track, final String currentKey) {
        this.track = track;
        this.currentKey = currentKey;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3, final Object o4) {
        final ComposeScope $this$AnimatedContent = (ComposeScope) o;
        final String key = (String) o2;
        final Composer composer = (Composer) o3;
        final int n = (int) o4;
        $this$AnimatedContent.getClass();
        int n2 = n;
        // If bits 0x30 are clear, the caller did not report whether key changed, so it is checked
        // here: 32 means changed, 16 means unchanged.
        if ((n & 0x30) == 0x0) {
            int n3;
            if (composer.changed(key)) {
                n3 = 32;
            } else {
                n3 = 16;
            }
            n2 = (n | n3);
        }
        // The second argument is false only when bits 0x10 and 0x80 are set and bit 0x1 is clear.
        // Otherwise the body runs.
        if (composer.shouldExecute(n2 & 0x1, (n2 & 0x91) != 0x90)) {
            MediaItemRecord track;
            if (this.track != null) {
                track = this.track;
            } else {
                track = null;
            }
            String s = null;
            if (track != null) {
                s = track.name;
            }
            // Only the label whose key equals currentKey gets the active colours.
            final LabelColors colors = KotlinUtils.areEqual(key, this.currentKey) ? ColorPair.active : ColorPair.inactive;
            // Shifting moves key's change bits into the first parameter's slot. For example, with
            // n2 = 32, (32 >> 3) & 14 = 4.
            ComposeHelpers.titleText(key, s, SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), 28.0f, colors, composer, (n2 >> 3 & 14) | 3456, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
