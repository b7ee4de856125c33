/*
 * Composable label that shows the stored station's name as a full-width title for the key it is
 * given. The title is coloured active when that key equals currentKey and inactive otherwise. The
 * label fills in the key's change bits when the caller leaves them unset, and skips drawing when
 * the composer allows.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class TitleLabelContent implements Function4 {
    public final Station track;
    public final String currentKey;

    public TitleLabelContent(final Station track, final String currentKey) {
        this.track = track;
        this.currentKey = currentKey;
    }

    @Override
    public final Object invoke(final Object scopeArg, final Object keyArg, final Object composerArg, final Object changedArg) {
        final ComposeScope scope = (ComposeScope) scopeArg;
        final String key = (String) keyArg;
        final Composer composer = (Composer) composerArg;
        final int changedIn = (int) changedArg;
        scope.getClass();
        int changed = changedIn;
        // If bits 0x30 are unset, the key's change state is filled from the composer: 32 when
        // changed, 16 when not. For example, 0 with an unchanged key becomes 16.
        if ((changedIn & 0x30) == 0x0) {
            int keyChanged;
            if (composer.changed(key)) {
                keyChanged = 32;
            } else {
                keyChanged = 16;
            }
            changed = (changedIn | keyChanged);
        }
        if (composer.shouldExecute(changed & 0x1, (changed & 0x91) != 0x90)) {
            Station track;
            if (this.track != null) {
                track = this.track;
            } else {
                track = null;
            }
            // With no stored station, the title passed on is null.
            String title = null;
            if (track != null) {
                title = track.name;
            }
            final LabelColors colors = Intrinsics.areEqual(key, this.currentKey) ? ColorPair.active : ColorPair.inactive;
            // Shifting moves key's change bits into the first parameter's slot. For example, with
            // changed = 32, (32 >> 3) & 14 = 4.
            ComposeHelpers.titleText(key, title, SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), 28.0f, colors, composer, (changed >> 3 & 14) | 3456, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
