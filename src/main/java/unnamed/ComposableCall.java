/*
 * Captures the arguments of one ComposableFunctions.render call so it can be replayed later as a
 * ComposableSlot. invoke receives the composer and re-issues the same call with the saved
 * arguments.
 */
package unnamed;

import kotlin.Unit;

public final class ComposableCall implements ComposableSlot {
    public final TextAppearance state;
    public final Modifier layout;
    public final ComposableSlot transition;
    public final ComposableTriSlot arrangement;
    public final float scrollDuration;
    public final VisualStyle visual;
    public final ViewPrefs prefs;
    public final int changed;
    public final int defaults;

    public ComposableCall(TextAppearance textAppearance, Modifier modifier, ComposableSlot transition, ComposableTriSlot arrangement, float scrollDuration, VisualStyle visual, ViewPrefs prefs, int changed, int defaults) {
        this.state = textAppearance;
        this.layout = modifier;
        this.transition = transition;
        this.arrangement = arrangement;
        this.scrollDuration = scrollDuration;
        this.visual = visual;
        this.prefs = prefs;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // unnamed.ComposableSlot
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument must be an Integer because of the cast. Its value is not used; the
        // saved changed flags are passed on instead.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The low bit is set on the saved changed value before TextDisplay.updateFlags derives the
        // flags passed to render; defaults goes through unchanged.
        int flags = TextDisplay.updateFlags(this.changed | 1);
        ComposableFunctions.render(this.state, this.layout, this.transition, this.arrangement, this.scrollDuration, this.visual, this.prefs, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
