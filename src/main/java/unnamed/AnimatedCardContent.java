/*
 * Renders one selectable card slot. It compares fromValue with toValue to decide whether the card
 * is selected, animates a fade and a scale toward that state, and wraps the caller's content in a
 * box layout node that carries the layer, semantics and modifier settings. Each invoke reads
 * remembered slots in a fixed sequence. It creates the select action, the two animatables, the two
 * effects and the semantics block only on first composition or when their inputs change. Both
 * effects are launched keyed on the selection flag, so a change of selection restarts them while
 * the animatables keep their current values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatedCardContent implements ComposeLambda {
    public final ValueHolder fromValue;
    public final ValueHolder toValue;
    public final Callback2 callback;
    public final String tag;

    public AnimatedCardContent(final ValueHolder fromValue, final ValueHolder toValue, final Callback2 callback, final String tag) {
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final Object invoke(final Object contentArg, final Object composerArg, final Object changedArg) {
        final Function2<Object, Object, Object> content = (Function2<Object, Object, Object>) contentArg;
        final Composer composer = (Composer) composerArg;
        int n = ((Number) changedArg).intValue();
        // When the caller leaves the content's change bits (0x6) unset, they are filled from the
        // composer: 4 if the content instance changed, 2 if not. For example, n = 0 with an
        // unchanged content becomes 2.
        if ((n & 0x6) == 0x0) {
            n |= composer.changedInstance(content) ? 4 : 2;
        }
        // The second argument is false only when n's 0x13 bits are exactly 0x12, as with n = 0x12.
        // Whether the body runs is then up to shouldExecute, and a skipped body jumps to the group
        // end.
        if (composer.shouldExecute(n & 0x1, (n & 0x13) != 0x12)) {
            final ValueHolder toValue = this.toValue;
            final ValueHolder fromValue = this.fromValue;
            // Selected means the two holders are equal by equals, or both null.
            final boolean selected = Intrinsics.areEqual(fromValue, toValue);
            final MotionSpec fadeSpec = MotionTokens.specFor(MotionKey.FastEffects, composer);
            final boolean fromChanged = composer.changed(fromValue);
            final Callback2 callback = this.callback;
            final boolean actionChanged = fromChanged | composer.changedInstance(callback);
            Object action = composer.rememberedValue();
            final EmptyMarker empty = ComposerEmpty.EMPTY;
            // The action is rebuilt whenever fromValue or callback changed, so the fade effect
            // below gets one bound to the current pair.
            if (actionChanged || action == empty) {
                action = new ValueAction(fromValue, callback, (byte) 20);
                composer.updateRememberedValue(action);
            }
            final Producer onSelect = (Producer) action;
            Object alphaValue = composer.rememberedValue();
            final float full = 1.0f;
            if (alphaValue == empty) {
                // Created only once, so the start value depends on the first selection: 0 if
                // selected, 1 if not. Later selection changes are handled by the fade effect, not
                // by this value.
                alphaValue = Animatables.create(!selected ? 1.0f : 0.0f);
                composer.updateRememberedValue(alphaValue);
            }
            final FloatAnimatable alpha = (FloatAnimatable) alphaValue;
            final Boolean alphaKey = selected;
            // The bitwise | evaluates every check on each pass instead of stopping at the first
            // true one.
            final boolean alphaChanged = composer.changedInstance(alpha) | composer.changedFlag(selected) | composer.changedInstance(fadeSpec) | composer.changed(onSelect);
            Object fadeEffect = composer.rememberedValue();
            if (alphaChanged || fadeEffect == empty) {
                final FadeEffect effect = new FadeEffect(alpha, selected, fadeSpec, onSelect, null);
                composer.updateRememberedValue(effect);
                fadeEffect = effect;
            }
            AnimationRunner.launchEffect((Function2<Object, Object, Object>) fadeEffect, composer, alphaKey);
            final AnimationValue alphaState = alpha.state;
            final MotionSpec scaleSpec = MotionTokens.specFor(MotionKey.FastSpatial, composer);
            Object scaleValue = composer.rememberedValue();
            if (scaleValue == empty) {
                // Scale likewise starts at 0.8 for a card selected on first composition and at 1
                // otherwise.
                scaleValue = Animatables.create(selected ? 0.8f : full);
                composer.updateRememberedValue(scaleValue);
            }
            final FloatAnimatable scale = (FloatAnimatable) scaleValue;
            final Boolean scaleKey = selected;
            final boolean scaleChanged = composer.changedInstance(scale) | composer.changedFlag(selected) | composer.changedInstance(scaleSpec);
            Object scaleEffect = composer.rememberedValue();
            if (scaleChanged || scaleEffect == empty) {
                scaleEffect = new ScaleEffect(scale, selected, scaleSpec, null);
                composer.updateRememberedValue(scaleEffect);
            }
            AnimationRunner.launchEffect((Function2<Object, Object, Object>) scaleEffect, composer, scaleKey);
            final AnimationValue scaleState = scale.state;
            // Both axes read the same animated value, so the card scales uniformly.
            final float scaleX = ((Number) scaleState.valueState.getValue()).floatValue();
            final float scaleY = ((Number) scaleState.valueState.getValue()).floatValue();
            final float alphaLevel = ((Number) alphaState.valueState.getValue()).floatValue();
            final Modifier layer = ComposeShortcuts.graphicsLayer(EmptyModifier.INSTANCE, scaleX, scaleY, alphaLevel, 0.0f, null, 131064);
            final boolean semanticsChanged = composer.changedFlag(selected) | composer.changed(fromValue);
            final String tag = this.tag;
            final boolean tagChanged = semanticsChanged | composer.changed(tag);
            Object semantics = composer.rememberedValue();
            if (tagChanged || semantics == empty) {
                // The semantics block is keyed on selection, fromValue and tag, so a new tag
                // rebuilds it even when selection is unchanged.
                semantics = new TabSemantics(selected, tag, fromValue);
                composer.updateRememberedValue(semantics);
            }
            final Modifier semanticModifier = Semantics.semantics(layer, false, (ComposableLambda) semantics);
            final LayoutPolicy policy = BoxLayouts.policyFor(NodeSetters.defaultAlignment, false);
            final int compositeKey = RoomQueries.compositeKeyHash(composer);
            final Measurer measurer = composer.currentLocals();
            final Modifier modifier = RowBuilder.materialize(composer, semanticModifier);
            LayoutNodeInfo.COMPANION.getClass();
            composer.startReusableNode();
            // A first composition creates a new layout node; a recomposition reuses the existing
            // one and reapplies the settings below.
            if (composer.inserting) {
                composer.createNode(NodeConstructors.layoutNode);
            } else {
                composer.useNode();
            }
            ParcelWriter.update(NodeSetters.setMeasurePolicy, composer, policy);
            ParcelWriter.update(NodeSetters.setLocals, composer, measurer);
            final LayoutKey layoutKey = NodeSetters.setCompositeKey;
            // The composite key is written on insertion, or when the remembered key differs from
            // the current hash.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                KeyHashApplier.apply(compositeKey, composer, compositeKey, layoutKey);
            }
            ParcelWriter.update(NodeSetters.setModifier, composer, modifier);
            // Only the content's own change bits (mask 0xE) are forwarded, and the content runs
            // inside the node before end(true) closes it.
            content.invoke(composer, n & 0xE);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
