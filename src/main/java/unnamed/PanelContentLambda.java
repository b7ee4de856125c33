/*
 * Holds the bodies of nine composable lambdas behind one class, picked by kind: the item host (0),
 * a navigation item (1), the band-slider grid and panel (2), a mix sheet (3), the auth column (4),
 * a stream menu (5), the export sheet (6), an animated modifier (7) and the station form (any
 * other kind). Each instance fills four untyped slots that only the chosen case interprets. Every
 * case keeps the composer's protocol: groups and nodes it opens are closed in reverse order, and
 * remembered objects are rebuilt only when their change keys report a change.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Shared holder for several composable lambdas; {@link #kind} selects which body runs.
 */
public final class PanelContentLambda implements ComposeLambda {
    /**
     * Values 0 to 7 each have their own branch in invoke, and 7 goes to invokeModifier. Any other
     * byte, negative ones included, runs the default upload-form branch.
     */
    public final byte kind;
    /**
     * The slots are set once in a constructor and never reassigned; being typed Object, a slot
     * holding the wrong type is caught only by the cast in the case that reads it, at composition
     * time rather than at construction.
     */
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;
    public final Object captured4;

    /**
     * Sets kind 1, and the slots must line up with the casts in case 1 of invoke: captured1 is the
     * label provider, captured2 the label state, captured3 the content and captured4 the click
     * colors.
     */
    public PanelContentLambda(Function2<Object, Object, Object> labelProvider, LabelState labelState, ComposeLambda content, Colors onClick) {
        kind = 1;
        this.captured1 = labelProvider;
        this.captured2 = labelState;
        this.captured3 = content;
        this.captured4 = onClick;
    }

    /**
     * The slot order differs from the argument order here. authState goes into captured4 and
     * viewModel into captured1, because case 4 of invoke reads them from those slots. If the
     * assignments are reordered, that branch fails with a ClassCastException.
     */
    public PanelContentLambda(MutableProperty authState, AuthViewModel viewModel, AuthCallback callback, MutableProperty property) {
        kind = 4;
        this.captured4 = authState;
        this.captured1 = viewModel;
        this.captured2 = callback;
        this.captured3 = property;
    }

    /**
     * The general form for every other kind. The caller must put objects in each slot whose types
     * match the casts that the chosen branch applies.
     */
    public PanelContentLambda(Object captured1, Object captured2, Object captured3, Object captured4, byte kind) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
        this.captured4 = captured4;
    }

    // Returns an animated modifier when all conditions hold, otherwise the empty modifier.
    private final Object invokeModifier(Object modifierArg, Object composerArg, Object changedArg) {
        // Kind 7 slot layout: captured1 a ColorValue, captured2 a DimensionHolder, captured3 a
        // BoxSpec whose b field is the duration and a field the animation spec, captured4 the
        // ItemState. modifierArg is the modifier being extended, not a scope.
        ColorValue color = (ColorValue) this.captured1;
        DimensionHolder dimensions = (DimensionHolder) this.captured2;
        BoxSpec boxSpec = (BoxSpec) this.captured3;
        long duration = boxSpec.b;
        ItemState itemState = (ItemState) this.captured4;
        Modifier modifier = (Modifier) modifierArg;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // This outer group opens before anything else and is closed by the final endGroup, so both
        // the animated and the empty path stay inside one group with a fixed key.
        composer.startReplaceGroup(-84507373);
        boolean enabled = (Boolean) composer.consume(PlatformLocals.LocalInspectionMode);
        // changed and rememberedValue each consume a slot, so they must be called in this same
        // order on every pass or later reads would meet the wrong slot.
        boolean enabledChanged = composer.changed(enabled);
        Object remembered = composer.rememberedValue();
        EmptyMarker empty = ComposerEmpty.a;
        // The BooleanState is rebuilt whenever the enabled flag read just above changes, so it
        // always starts from the current flag. Otherwise the object read back is reused.
        if (enabledChanged || remembered == empty) {
            remembered = new BooleanState(enabled);
            composer.updateRememberedValue(remembered);
        }
        BooleanState booleanState = (BooleanState) remembered;
        // hasColor turns the color test into an int: 0 exactly when color.a equals 16L and 1 for
        // any other value, and only 1 can reach the animated path.
        int hasColor = color.a == 16L ? 0 : 1;
        Modifier result;
        // Every condition must hold to get the animated modifier: the theme check, dimensions.b(),
        // a duration accepted by DurationValue.c, and a color that passes the hasColor test. If
        // any one fails, the method returns EmptyModifier.b.
        if (((ThemeColors) composer.consume(Theme.colors)).a() && dimensions.b() && DurationValue.c(duration) && hasColor != 0) {
            // Each path opens a replace group with its own key, so when the conditions flip
            // between passes the composer drops the old path's remembered callback and drawer
            // rather than reusing them for the other shape.
            composer.startReplaceGroup(-707487962);
            AnimationSpec animationSpec = boxSpec.a;
            DurationValue durationValue = new DurationValue(duration);
            boolean stateChanged = composer.changedInstance(booleanState);
            Object onFinished = composer.rememberedValue();
            // The finish callback is keyed only on booleanState, so it is rebuilt only when that
            // state object changes or nothing is stored yet.
            if (stateChanged || onFinished == empty) {
                // ContentLambda kind 24 wraps booleanState; because it is remembered, the same
                // instance reaches the animation runner on every pass until booleanState itself is
                // rebuilt.
                onFinished = new ContentLambda(booleanState, null, (byte) 24);
                composer.updateRememberedValue(onFinished);
            }
            // The runner receives the box spec's animation spec, the duration wrapped as a
            // DurationValue and the remembered finish callback.
            AnimationRunner.f(animationSpec, durationValue, (Function2<Object, Object, Object>) onFinished, composer);
            // The single | evaluates every change check even after one returns true. With || the
            // later checks would be skipped, and the sequence of calls on the composer would
            // change from one pass to the next.
            boolean changed = composer.changedInstance(booleanState) | composer.changedInstance(itemState) | composer.changed(boxSpec) | composer.changedInstance(dimensions) | composer.changed(color);
            Object drawer = composer.rememberedValue();
            if (changed || drawer == empty) {
                // ClickHandler kind 7 captures the same five objects that the change check above
                // tests, so a drawer is never kept with an outdated state, item, box spec,
                // dimensions or color.
                ClickHandler clickHandler = new ClickHandler(booleanState, itemState, boxSpec, dimensions, color, (byte) 7);
                composer.updateRememberedValue(clickHandler);
                drawer = clickHandler;
            }
            // The remembered drawer is attached to the incoming modifier through ModifierExt.u,
            // and that combined modifier is the result of the animated path.
            result = ModifierExt.u(modifier, (ComposableLambda) drawer);
            composer.endGroup(false);
        } else {
            composer.startReplaceGroup(-705473241);
            composer.endGroup(false);
            // The empty path still opens and closes a group with its own key, so the outer group
            // holds exactly one child group whichever path runs.
            result = EmptyModifier.b;
        }
        // Closes the outer group from the start of the method; the result of either path is
        // returned only after it, so no path leaves the group open.
        composer.endGroup(false);
        return result;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        byte kind = this.kind;
        // Read once before the switch: nodeFactory creates every layout node the cases insert,
        // emptyModifier is the base of their modifier chains, and empty is the marker
        // rememberedValue returns for a slot with nothing stored yet.
        NodeFactory nodeFactory = LayoutNodes.d0;
        EmptyModifier emptyModifier = EmptyModifier.b;
        EmptyMarker empty = ComposerEmpty.a;
        Unit unit = Unit.INSTANCE;
        // Only the default case assigns shownImage, repeating the image choice after the image box
        // is closed; every other case leaves it null.
        Object shownImage = null;
        Object captured4 = this.captured4;
        Object captured3 = this.captured3;
        Object captured2 = this.captured2;
        Object captured1 = this.captured1;
        // kind is a byte, so a value such as 8, which MyStationsScreen passes, matches no case and
        // runs the default form branch, while 7 hands all three arguments on to invokeModifier
        // unchanged.
        switch (kind) {
            case 0: {
                // Kind 0 slots: captured1 may be null, which skips only the effect and modifier
                // steps; captured2 is the caller's modifier, captured3 goes into the content
                // lambda, and captured4 is the property wrapped in a PropertyReader of kind 21 for
                // the state holder.
                ItemController controller = (ItemController) captured1;
                Modifier modifier = (Modifier) captured2;
                ItemHandler itemHandler = (ItemHandler) captured3;
                MutableProperty mutableProperty = (MutableProperty) captured4;
                HostScope scope = (HostScope) scopeArg;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The holder and the navigation controller below are rebuilt only when the read
                // value is the empty marker, with no change keys. They are built once and kept,
                // even if scope or mutableProperty differ on later calls.
                Object rememberedHolder = composer.rememberedValue();
                if (rememberedHolder == empty) {
                    PropertyReader reader = new PropertyReader(mutableProperty, (byte) 21);
                    rememberedHolder = new ItemStateHolder(scope, reader);
                    composer.updateRememberedValue(rememberedHolder);
                }
                ItemStateHolder stateHolder = (ItemStateHolder) rememberedHolder;
                Object rememberedController = composer.rememberedValue();
                if (rememberedController == empty) {
                    NavigationBuilder navigationBuilder = new NavigationBuilder();
                    navigationBuilder.stateHolder = stateHolder;
                    NavigationState defaultState = NavigationDefaults.state;
                    navigationBuilder.state = new NavigationState();
                    // The controller is built around the builder that holds stateHolder, so it
                    // stays tied to the holder remembered just above for as long as both are kept.
                    rememberedController = new NavigationController(navigationBuilder);
                    composer.updateRememberedValue(rememberedController);
                }
                NavigationController navigationController = (NavigationController) rememberedController;
                // The attach effect is set up only when a controller is present. A null controller
                // takes the short branch and also leaves the modifier unchanged further down.
                if (controller != null) {
                    // Two nested groups open here: the inner one closes once the attachment is
                    // chosen, the outer one after the effect handle is stored; the else branch
                    // opens one empty group with its own key instead.
                    composer.startReplaceGroup(1743490539);
                    composer.startReplaceGroup(887527095);
                    String fingerprint = Build.FINGERPRINT;
                    ViewAttachment attachment;
                    // Under Robolectric, Build.FINGERPRINT equals "robolectric", so tests get a
                    // NoOpViewAttachment instead of touching a real View. The null check guards
                    // against a fingerprint that is not set.
                    if (fingerprint != null && fingerprint.equals("robolectric")) {
                        composer.startReplaceGroup(1345548711);
                        Object noOpAttachment = composer.rememberedValue();
                        if (noOpAttachment == empty) {
                            noOpAttachment = new NoOpViewAttachment();
                            composer.updateRememberedValue(noOpAttachment);
                        }
                        attachment = (NoOpViewAttachment) noOpAttachment;
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(1345729441);
                        // The View is read from a composition local on each pass, and
                        // composer.changed then compares it with the View seen on the last pass.
                        View view = (View) composer.consume(ViewLocals.f);
                        boolean viewChanged = composer.changed(view);
                        Object cachedAttachment = composer.rememberedValue();
                        // The attachment is looked up again only when the View changes. A new View
                        // needs its own attachment.
                        if (viewChanged || cachedAttachment == empty) {
                            // An attachment already stored in this View's tag is reused, so every
                            // caller on the same View shares one instance. A tag of any other type
                            // is treated as absent and gets overwritten.
                            Object tag = view.getTag(R.id.epoxy_saved_view_handler_id);
                            ViewAttachment existing;
                            if (tag instanceof ViewAttachment) {
                                existing = (ViewAttachment) tag;
                            } else {
                                existing = null;
                            }
                            if (existing == null) {
                                cachedAttachment = new AndroidViewAttachment(view);
                                // The new attachment is written back to the tag so that the next
                                // lookup on this View finds it.
                                view.setTag(R.id.epoxy_saved_view_handler_id, cachedAttachment);
                            } else {
                                cachedAttachment = existing;
                            }
                            // Whether found in the tag or newly made, the attachment is
                            // remembered, so later passes on the same View skip the tag lookup.
                            composer.updateRememberedValue(cachedAttachment);
                        }
                        attachment = (ViewAttachment) cachedAttachment;
                        composer.endGroup(false);
                    }
                    composer.endGroup(false);
                    // These four objects are both the change keys for the effect and the keys
                    // checked again for the handle below. Adding a key means updating both places
                    // and the length of 4.
                    Object[] keys = {controller, stateHolder, navigationController, attachment};
                    boolean effectChanged = composer.changed(controller) | composer.changedInstance(stateHolder) | composer.changedInstance(navigationController) | composer.changedInstance(attachment);
                    Object rememberedEffect = composer.rememberedValue();
                    if (effectChanged || rememberedEffect == empty) {
                        // AttachEffect kind 5 receives the same four objects, in the same order,
                        // as the keys array.
                        AttachEffect attachEffect = new AttachEffect(controller, stateHolder, navigationController, attachment, (byte) 5);
                        composer.updateRememberedValue(attachEffect);
                        rememberedEffect = attachEffect;
                    }
                    ComposableLambda effect = (ComposableLambda) rememberedEffect;
                    // The copy is the same length as keys, so keysChanged starts from the check on
                    // 4 and then adds one check per key. The handle is rebuilt if any key or the
                    // count differs.
                    Object[] keyCopy = Arrays.copyOf(keys, 4);
                    boolean keysChanged = composer.changed(keyCopy.length);
                    for (Object key : keyCopy) {
                        keysChanged |= composer.changed(key);
                    }
                    Object rememberedHandle = composer.rememberedValue();
                    if (keysChanged || rememberedHandle == empty) {
                        // A new handle is stored only when a key changed; otherwise the handle
                        // from the last pass stays in its slot.
                        composer.updateRememberedValue(new EffectHandle(effect));
                    }
                    composer.endGroup(false);
                } else {
                    // With no controller this empty group takes the place of the effect setup, so
                    // the slot layout differs only by group key when the controller switches
                    // between null and non-null.
                    composer.startReplaceGroup(1744076749);
                    composer.endGroup(false);
                }
                int itemDefault = ItemDefaults.a;
                if (controller != null) {
                    // A null result from d keeps the original modifier rather than losing it.
                    Modifier controlledModifier = modifier.then(new ItemModifierElement(controller));
                    if (controlledModifier != null) {
                        modifier = controlledModifier;
                    }
                }
                // The content lambda is rebuilt when stateHolder or itemHandler changes. The
                // controller is not among its keys.
                boolean contentChanged = composer.changed(stateHolder) | composer.changed(itemHandler);
                Object content = composer.rememberedValue();
                if (contentChanged || content == empty) {
                    // PairLambda kind 3 captures the holder and the handler and becomes the host's
                    // content.
                    content = new PairLambda(stateHolder, itemHandler, (byte) 3);
                    composer.updateRememberedValue(content);
                }
                // This case has no skip check: the host call runs on every pass with the kept
                // navigation controller, the modifier and the remembered content.
                UiDefaults.host(navigationController, modifier, (Function2<Object, Object, Object>) content, composer, 8);
                return unit;
            }
            case 1: {
                // Kind 1 slots follow the kind-1 constructor; flags starts from the caller's
                // change bits and is extended locally before the skip check.
                Function2<Object, Object, Object> binaryFunction = (Function2<Object, Object, Object>) captured1;
                LabelState labelState = (LabelState) captured2;
                ComposeLambda composeLambda = (ComposeLambda) captured3;
                Colors colors = (Colors) captured4;
                LabelScope scope = (LabelScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int flags = (Integer) changedArg;
                // When bits 1 and 2 are both clear, the scope check fills them in: 4 if f(scope)
                // is true, otherwise 2. For example, flags 0 with f false becomes 2.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(scope) ? 4 : 2;
                }
                // The second argument is false only when (flags & 19) is exactly 18. For example,
                // 18 and 22 give false, 20 and 0 give true. When Q returns false, the body is
                // skipped and T is called.
                if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
                    // The label provider is called like a composable with the composer and changed
                    // flags 0, so it runs again on every pass that runs the body; anything but a
                    // String fails the cast.
                    String label = (String) binaryFunction.invoke(composer, 0);
                    // A blank label throws IllegalArgumentException with the message, before the label
                    // reaches FavoritesUtils.
                    if (StringsKt.isBlank(label)) {
                        Intrinsics.throwIllegalArgument("Label must not be blank");
                    }
                    // Fails with NullPointerException if no label state was stored. The value
                    // itself is not used afterwards.
                    labelState.getClass();
                    // Shifting by 9 and masking with 7168 moves flag bits 1 to 3 up to bits 10 to
                    // 12. For example, flags 4 becomes 2048 and flags 6 becomes 3072. Higher bits
                    // are dropped.
                    FavoritesUtils.a.navigationItem(label, Boolean.TRUE, scope, composeLambda, colors, composer, (flags << 9) & 7168);
                } else {
                    // skipToGroupEnd keeps what the previous pass emitted for this group; kinds 2
                    // to 6 and the default case end the same way when the check says there is
                    // nothing to redo.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                // Kind 2 slots: the grid's scroll state, the band controller that both the grid
                // content and every slider's change lambda use, the property holding the band
                // levels, and a mutable property passed only to the grid content.
                GridState gridState = (GridState) captured1;
                BandController bandController = (BandController) captured2;
                Property property = (Property) captured3;
                MutableProperty mutableProperty = (MutableProperty) captured4;
                InnerPadding innerPadding = (InnerPadding) scopeArg;
                Composer composer = (Composer) composerArg;
                int flags = (Integer) changedArg;
                // A null padding fails here, before the flag check that passes it to f.
                innerPadding.getClass();
                // The padding is the only argument this case checks for change: with flags 0, a
                // padding that differs from the last pass gives 4 and an equal one gives 2.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(innerPadding) ? 4 : 2;
                }
                if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
                    // blurState is created here and handed both to the grid's modifier through
                    // RowBuilder.E and to the panel's modifier through ModifierExt.J, so the grid
                    // and the panel share one blur state.
                    BlurState blurState = RowBuilder.S(composer);
                    ColorPalette palette = (ColorPalette) composer.consume(Theme.colors);
                    Modifier boxModifier = FavoritesUtils.A(SizeModifiers.c(emptyModifier, 1.0F), innerPadding);
                    BoxPolicy boxPolicy = BoxLayouts.c(LayoutConstants.c, false);
                    // The box node follows the fixed layout-node sequence: key hash, local map and
                    // materialized modifier are read first, then the node is created or reused and
                    // policy, locals, key and modifier are set in that order; the row, column and
                    // placeholder nodes below repeat it.
                    int boxHash = Long.hashCode(composer.compoundKeyHash);
                    CompositionMap boxLocals = composer.currentCompositionLocalMap();
                    Modifier boxMaterialized = RowBuilder.L(composer, boxModifier);
                    NodeCompanion.O.getClass();
                    composer.startReusableNode();
                    // inserting is true only while this part of the tree is first being added, so
                    // the node is created once and reused on later passes.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setPolicy = LayoutConstants.y;
                    LayoutSetter.q(setPolicy, composer, boxPolicy);
                    NodeSetter setLocals = LayoutConstants.x;
                    LayoutSetter.q(setLocals, composer, boxLocals);
                    Integer boxKey = boxHash;
                    NodeSetter setKey = LayoutConstants.z;
                    LayoutSetter.q(setKey, composer, boxKey);
                    LayoutSetter.p(composer);
                    NodeSetter setModifier = LayoutConstants.w;
                    LayoutSetter.q(setModifier, composer, boxMaterialized);
                    AdaptiveCells cells = new AdaptiveCells(120.0F);
                    // The bottom padding grows with the inset value read from InsetLocals. For
                    // example, an inset of 24 gives 40.
                    float bottomPadding = 16.0F + ((InsetValues) composer.consume(InsetLocals.local)).value;
                    EdgePadding contentPadding = new EdgePadding(8.0F, 284.0F, 8.0F, bottomPadding);
                    CheckUtils firstAlignment = new CheckUtils((byte) 8);
                    PaddingSpec firstSpacing = new PaddingSpec(8.0F, firstAlignment);
                    CheckUtils secondAlignment = new CheckUtils((byte) 8);
                    PaddingSpec secondSpacing = new PaddingSpec(8.0F, secondAlignment);
                    Modifier gridModifier = RowBuilder.E(SizeModifiers.c(emptyModifier, 1.0F), blurState);
                    // The grid content is rebuilt when property or bandController changes. A
                    // change to mutableProperty alone reuses the old lambda.
                    boolean gridChanged = composer.changed(property) | composer.changedInstance(bandController);
                    Object gridContent = composer.rememberedValue();
                    if (gridChanged || gridContent == empty) {
                        gridContent = new GridContentLambda(property, bandController, mutableProperty, (byte) 14);
                        composer.updateRememberedValue(gridContent);
                    }
                    Widgets.f(cells, gridModifier, gridState, contentPadding, secondSpacing, firstSpacing, null, false, null, (ComposableLambda) gridContent, composer, 1769472, 912);
                    // The panel modifier uses the same blurState as the grid; its BlurStyle takes
                    // surfaceColor, a tint made from surfaceColor with 0.7, then 24 and 0, and its
                    // shape is rounded by 14, like the border added next.
                    Modifier panelModifier = ModifierExt.J(Backgrounds.f(SizeModifiers.e(SizeModifiers.d(FavoritesUtils.B(emptyModifier, 8.0F), 1.0F), 260.0F), RoundedShapes.a(14.0F)), blurState,
                            new BlurStyle(palette.surfaceColor, new BlurTint(ColorMath.b(palette.surfaceColor, 0.7F)), 24.0F, 0.0F));
                    long borderColor = ColorMath.b(palette.muted, 0.5F);
                    RoundedShape borderShape = RoundedShapes.a(14.0F);
                    ColorValue borderBrush = new ColorValue(borderColor);
                    // The 0.5 border uses a 14-rounded shape like the panel's so the outline
                    // follows its corners, and FavoritesUtils.B with 8 is applied after the
                    // border.
                    Modifier rowModifier = FavoritesUtils.B(panelModifier.then(new BorderElement(0.5F, borderBrush, borderShape)), 8.0F);
                    CheckUtils rowAlignment = new CheckUtils((byte) 8);
                    // The row spaces its sliders with a PaddingSpec of 4 and aligns them with
                    // LayoutConstants.l.
                    ContentPadding rowPolicy = AlignmentFactory.a(new PaddingSpec(4.0F, rowAlignment), LayoutConstants.l, composer, 6);
                    int rowHash = Long.hashCode(composer.compoundKeyHash);
                    CompositionMap rowLocals = composer.currentCompositionLocalMap();
                    Modifier rowMaterialized = RowBuilder.L(composer, rowModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    LayoutSetter.q(setPolicy, composer, rowPolicy);
                    LayoutSetter.q(setLocals, composer, rowLocals);
                    // For the row the key goes through NodeUpdates.s with the same setKey, where
                    // the box set it with LayoutSetter.q; the node setters read for the box are
                    // reused here.
                    NodeUpdates.s(rowHash, composer, setKey, composer);
                    LayoutSetter.q(setModifier, composer, rowMaterialized);
                    // The sliders sit inside one replace group, so the number of levels may change
                    // between passes without shifting the slots that come after the loop.
                    composer.startReplaceGroup(-108789762);
                    int index = 0;
                    // There is one slider per level, and its position in the list is the band
                    // index passed to BandChangeLambda.
                    for (Object level : ((BandLevels) property.getValue()).gainList()) {
                        int nextIndex = index + 1;
                        // The index only goes negative after int overflow. In that case
                        // IndexChecks.throwIndexOverflow runs, and if it returns, throw null raises a
                        // NullPointerException.
                        if (index < 0) {
                            IndexChecks.throwIndexOverflow();
                            throw null;
                        }
                        // Levels are read through Number, so integer and floating entries both
                        // reach the slider as a float.
                        float levelValue = ((Number) level).floatValue();
                        // BandLabels.labels needs an entry for every level index. Otherwise get fails
                        // for the extra levels.
                        String bandLabel = (String) BandLabels.labels.get(index);
                        // Keyed on both the controller and the index, so each band keeps its own
                        // change lambda and never shares another band's.
                        boolean bandChanged = composer.changedInstance(bandController) | composer.changed(index);
                        Object onChange = composer.rememberedValue();
                        if (bandChanged || onChange == empty) {
                            // BandChangeLambda kind 0 carries the controller and this index; with
                            // levels [0, 3, -2], the second slider's lambda holds index 1 and
                            // reports changes for that band alone.
                            onChange = new BandChangeLambda(bandController, index, (byte) 0);
                            composer.updateRememberedValue(onChange);
                        }
                        // Every slider gets a WeightModifier of 1 with true, so the sliders share
                        // the row by equal weight; the band label, level and remembered change
                        // lambda make up the rest of its arguments.
                        Widgets.c(bandLabel, levelValue, (ComposableLambda) onChange, new WeightModifier(1.0F, true), composer, 0);
                        index = nextIndex;
                    }
                    // endGroup(false) follows the startReplaceGroup before the loop. Then one endNode(true) follows each startReusableNode in
                    // this branch, the row first and the box last. Keep this order if more nodes
                    // are added.
                    composer.endGroup(false);
                    composer.endNode(true);
                    composer.endNode(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                // Kind 3 slots: a Context for strings, the list shown in the grid, the widget that
                // draws it, and a map handed to sheetGrid together with the list.
                Context context = (Context) captured1;
                List list = (List) captured2;
                MediaWidget mediaWidget = (MediaWidget) captured3;
                Map map = (Map) captured4;
                SheetScope scope = (SheetScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int flags = (Integer) changedArg;
                // Only null-checked; a null scope throws NullPointerException before any content
                // is emitted.
                scope.getClass();
                // Kinds 3 to 8 test against 17 and 16. The second argument is false only when bit
                // 4 is set and bit 0 is clear: 16 gives false, 17 and 0 give true.
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    String string = context.getString(R.string.some_tracks_in_the_mix_are_not_available_in_more_countries);
                    // Fails with NullPointerException if the resource lookup returned null, before
                    // the text is laid out.
                    string.getClass();
                    TextStyleSpec baseStyle = ((ThemeSpec) composer.consume(Theme.typography)).t;
                    // The note's style starts from the typography's t style, with a font size
                    // built from 15 and a new ScrollState.
                    long fontSize = FocusSearchUtils.s(15);
                    TextStyleValue fontSizeValue = new TextStyleValue(fontSize);
                    ScrollState scrollState = new ScrollState();
                    TextConfig textConfig = new TextConfig(baseStyle, fontSizeValue, scrollState, null, 120);
                    InsetModifier textPadding = SizedInsets.of(6);
                    InsetSet textInsets = InsetSets.of(Arrays.copyOf(new InsetKind[0], 0));
                    // The note is drawn before the branch below, so it appears ahead of both the
                    // empty state and the grid.
                    TextDisplay.c(string, InsetChains.only(textPadding, new InsetFilter(textInsets)), textConfig, 0, composer, 0, 8);
                    // An empty list shows only the empty-state layout. A non-empty list goes to
                    // mediaWidget.X together with the map.
                    if (list.isEmpty()) {
                        composer.startReplaceGroup(390800337);
                        InsetModifier emptyBase = InsetFactory.of(InsetSides.horizontal);
                        InsetSet emptyInsets = InsetSets.of(Arrays.copyOf(new InsetKind[0], 0));
                        InsetModifier emptyPadding = InsetChains.only(emptyBase, new InsetFilter(emptyInsets));
                        // EmptyStateLambda kind 12 shows the list-empty title string; it is
                        // wrapped by Composables.y and placed with ContentAlignments.d inside
                        // horizontal-only insets.
                        TextStyle emptyContent = Composables.y(-89432579, new EmptyStateLambda(context, (byte) 12), composer);
                        RowBuilder.a(emptyPadding, ContentAlignments.d, emptyContent, composer, 384, 0);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(391220418);
                        // The two branches use different group keys, so switching between an empty
                        // and a non-empty list drops the other branch's slots instead of reusing
                        // them.
                        mediaWidget.sheetGrid(list, map, composer, 512);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                // Read from captured4 because the kind-4 constructor stores authState there. The
                // view model and callback come from captured1 and captured2.
                Property authState = (MutableProperty) captured4;
                // captured3 is used only by QueueCallback, and authState is read once per pass
                // through getValue to feed the action widget.
                AuthViewModel authViewModel = (AuthViewModel) captured1;
                AuthCallback authCallback = (AuthCallback) captured2;
                Property property = (Property) captured3;
                ContentScope scope = (ContentScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int flags = (Integer) changedArg;
                // As in kind 3, the scope is only null-checked before the body.
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    AxisAlignment centerAlignment = LayoutConstants.p;
                    CheckUtils spacingAlignment = new CheckUtils((byte) 8);
                    // The column spaces its children 16 apart and aligns them with
                    // LayoutConstants.p.
                    PaddingSpec spacing = new PaddingSpec(16.0F, spacingAlignment);
                    Modifier columnModifier = UiDefaults.scroll(FavoritesUtils.F(FavoritesUtils.D(SizeModifiers.d(emptyModifier, 1.0F), 24.0F, 0.0F, 2), 0.0F, 0.0F, 0.0F, 24.0F, 7), UiDefaults.authFormScroll);
                    ColumnPolicy columnPolicy = ColumnPolicies.a(spacing, centerAlignment, composer, 54);
                    int columnHash = Long.hashCode(composer.compoundKeyHash);
                    CompositionMap columnLocals = composer.currentCompositionLocalMap();
                    Modifier columnMaterialized = RowBuilder.L(composer, columnModifier);
                    NodeCompanion.O.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    LayoutSetter.q(LayoutConstants.y, composer, columnPolicy);
                    LayoutSetter.q(LayoutConstants.x, composer, columnLocals);
                    Integer columnKey = columnHash;
                    LayoutSetter.q(LayoutConstants.z, composer, columnKey);
                    LayoutSetter.p(composer);
                    LayoutSetter.q(LayoutConstants.w, composer, columnMaterialized);
                    // The logo is drawn from a vector resource with a fixed content description,
                    // sized through SizeModifiers.e with 32 and FavoritesUtils.i with 3.96.
                    Images.e(Painters.n(R.drawable.ic_lastfm_logo_blk, composer), "Last.fm", FavoritesUtils.i(SizeModifiers.e(emptyModifier, 32.0F), 3.96F), null, null, 0.0F, composer,
                            440);
                    // The action widget gets the auth state's current value and a fixed provider
                    // string; its content is QueueCallback kind 0, built from the view model, the
                    // callback and the captured3 property.
                    ActionWidgets.b((AuthState) authState.getValue(), null, null, null, "lastfm", null,
                            Composables.y(-104545020, new QueueCallback(authViewModel, authCallback, property, (byte) 0), composer), composer, 1597440, 46);
                    // A single endNode closes the column, since this case opens no groups inside
                    // it.
                    composer.endNode(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                // Kind 5 slots: the option list, the option currently selected, the selection
                // callback and the property that keeps the menu open; every list element must be a
                // MenuOption for the loop's cast.
                List options = (List) captured1;
                MenuOption selectedOption = (MenuOption) captured2;
                ComposableLambda onSelect = (ComposableLambda) captured3;
                MutableProperty mutableProperty = (MutableProperty) captured4;
                ContentScope scope = (ContentScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int flags = (Integer) changedArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // One menu item is built per option, in list order. The label lambda receives
                    // both the option and the whole list.
                    for (MenuOption option : (List<MenuOption>) options) {
                        // Each item's label is OptionLabelLambda kind 0 holding this option and
                        // the whole list, wrapped by Composables.y with the same key on every
                        // iteration.
                        TextStyle optionLabel = Composables.y(701914621, new OptionLabelLambda(option, options, (byte) 0), composer);
                        // The click lambda is keyed on the option, the selected option and
                        // onSelect. mutableProperty is not a key, so changing it alone keeps the
                        // earlier lambda.
                        boolean optionChanged = composer.changedInstance(option) | composer.changedInstance(selectedOption) | composer.changed(onSelect);
                        // Remembered slots inside the loop are matched by position; because the
                        // option itself is a key, a reordered list rebuilds the click lambda at
                        // every position whose option changed.
                        Object onClick = composer.rememberedValue();
                        if (optionChanged || onClick == empty) {
                            OptionClickLambda clickLambda = new OptionClickLambda(option, selectedOption, onSelect, mutableProperty, (byte) 6);
                            composer.updateRememberedValue(clickLambda);
                            onClick = clickLambda;
                        }
                        // The trailing content is PairLambda kind 13 with this option and the
                        // selected one, so only the option equal to the selection gets a check
                        // mark.
                        MenuItems.b(optionLabel, (Colors) onClick, null, null, Composables.y(-112132351, new PairLambda(option, selectedOption, (byte) 13), composer), false, null,
                                null, composer, 24582, 492);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                Context context = (Context) captured1;
                // Kind 6 slots: the Context the export runs with, the export target, the callback
                // run on dismissal, and the property that keeps the sheet open, which both actions
                // set to false.
                ExportTarget exportTarget = (ExportTarget) captured2;
                Colors onDismiss = (Colors) captured3;
                MutableProperty mutableProperty = (MutableProperty) captured4;
                ContentScope scope = (ContentScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int flags = (Integer) changedArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    TextStyle firstLabel = Buttons.s;
                    // The first action is keyed on context and exportTarget, and the dismiss
                    // action below only on onDismiss. Neither is rebuilt when only mutableProperty
                    // changes.
                    boolean firstChanged = composer.changedInstance(context) | composer.changedInstance(exportTarget);
                    Object firstClick = composer.rememberedValue();
                    if (firstChanged || firstClick == empty) {
                        firstClick = new ContextActionLambda(context, exportTarget, mutableProperty, (byte) 12);
                        composer.updateRememberedValue(firstClick);
                    }
                    // The export item comes first and the dismiss item second, each taking its
                    // remembered click lambda.
                    MenuItems.b(firstLabel, (Colors) firstClick, null, Buttons.t, null, false, null, null, composer, 3078, 500);
                    TextStyle secondLabel = Buttons.u;
                    boolean dismissChanged = composer.changed(onDismiss);
                    Object secondClick = composer.rememberedValue();
                    if (dismissChanged || secondClick == empty) {
                        // DismissLambda kind 5 closes the sheet, then runs onDismiss and returns
                        // its result.
                        secondClick = new DismissLambda(onDismiss, mutableProperty, (byte) 5);
                        composer.updateRememberedValue(secondClick);
                    }
                    MenuItems.b(secondLabel, (Colors) secondClick, null, Buttons.v, null, false, null, null, composer, 3078, 500);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7:
                return invokeModifier(scopeArg, composerArg, changedArg);
            default: {
                UploadForm form = (UploadForm) captured1;
                // Every value read for display comes from captured1: descriptionField holds the
                // stream URL field and titleField the name field, while busyField is the uploading
                // flag that SaveStation sets during an image upload.
                StateField descriptionField = form.streamUrlField;
                StateField titleField = form.nameField;
                StateField busyField = form.uploading;
                StateField imageRemovedField = form.imageRemoved;
                // imageUrl is a plain field read once here, while the picked image and the removed
                // flag are state fields read again where they are used.
                String imageUrl = form.imageUrl;
                StateField imageUriField = form.pickedImage;
                // onPickImage serves twice, as the click on the image frame and as the
                // change-image button, so both open the same picker.
                Colors onPickImage = (Colors) captured2;
                // captured1 and captured3 are both cast to UploadForm. Field values such as the
                // title and image come from captured1, while the change and remove lambdas are
                // keyed on captured3.
                UploadForm formActions = (UploadForm) captured3;
                Colors onSubmit = (Colors) captured4;
                ContentScope scope = (ContentScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int flags = (Integer) changedArg;
                // Only null-checked, as in the other sheet cases.
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    Modifier columnModifier = FavoritesUtils.F(FavoritesUtils.D(UiDefaults.scroll(FavoritesUtils.X(SizeModifiers.d(emptyModifier, 1.0F), FavoritesUtils.L(composer)), UiDefaults.stationFormScroll), 24.0F, 0.0F, 2), 0.0F,
                            0.0F, 0.0F, 24.0F, 7);
                    CheckUtils spacingAlignment = new CheckUtils((byte) 8);
                    // The form's column spaces its children 16 apart and aligns them with
                    // LayoutConstants.o.
                    ColumnPolicy columnPolicy = ColumnPolicies.a(new PaddingSpec(16.0F, spacingAlignment), LayoutConstants.o, composer, 6);
                    int columnHash = Long.hashCode(composer.compoundKeyHash);
                    CompositionMap columnLocals = composer.currentCompositionLocalMap();
                    Modifier columnMaterialized = RowBuilder.L(composer, columnModifier);
                    NodeCompanion.O.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setPolicy = LayoutConstants.y;
                    LayoutSetter.q(setPolicy, composer, columnPolicy);
                    NodeSetter setLocals = LayoutConstants.x;
                    LayoutSetter.q(setLocals, composer, columnLocals);
                    Integer columnKey = columnHash;
                    NodeSetter setKey = LayoutConstants.z;
                    LayoutSetter.q(setKey, composer, columnKey);
                    LayoutSetter.p(composer);
                    NodeSetter setModifier = LayoutConstants.w;
                    LayoutSetter.q(setModifier, composer, columnMaterialized);
                    // The heading resource depends only on whether form.station is null.
                    String heading = StringResources.w(form.station == null ? 2131689840 : 2131689843, composer);
                    TextRenderer textStyleLocal = Theme.typography;
                    Texts.text(heading, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(textStyleLocal)).titleLarge, composer, 0, 0,
                            131070);
                    // The frame and the image drawn in it both get FavoritesUtils.i with 1.875
                    // over a SizeModifiers.d base, so the image takes the frame's proportions; the
                    // frame adds the theme's medium shape.
                    Modifier imageFrame = Backgrounds.f(FavoritesUtils.i(SizeModifiers.d(emptyModifier, 1.0F), 1.875F), ((ShapeSet) composer.consume(Theme.shapes)).medium);
                    TextRenderer colorLocal = Theme.colors;
                    // The frame itself is clickable with onPickImage, so a tap picks an image
                    // whether the frame shows the placeholder or an image.
                    Modifier clickableFrame = ActionWidgets.z(Backgrounds.d(imageFrame, ((ColorPalette) composer.consume(colorLocal)).muted, ShapeDefaults.Q), false, null, null, onPickImage, 15);
                    BoxPolicy imagePolicy = BoxLayouts.c(LayoutConstants.g, false);
                    int imageHash = Long.hashCode(composer.compoundKeyHash);
                    CompositionMap imageLocals = composer.currentCompositionLocalMap();
                    Modifier imageMaterialized = RowBuilder.L(composer, clickableFrame);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    LayoutSetter.q(setPolicy, composer, imagePolicy);
                    LayoutSetter.q(setLocals, composer, imageLocals);
                    NodeUpdates.s(imageHash, composer, setKey, composer);
                    LayoutSetter.q(setModifier, composer, imageMaterialized);
                    // Image choice: a picked Uri wins. Otherwise the existing URL is shown unless
                    // the removed flag is set, in which case there is no image and the placeholder
                    // is drawn. shownImage below repeats this rule, so the two must stay the same.
                    Uri imageUri = (Uri) imageUriField.getValue();
                    // For example, no picked Uri, the removed flag false and a stored URL show the
                    // URL; picking an image then shows the Uri; no Uri with the removed flag true
                    // shows the placeholder even when a URL is stored.
                    Object image;
                    if (imageUri == null) {
                        if (!(Boolean) imageRemovedField.getValue()) {
                            image = imageUrl;
                        } else {
                            image = null;
                        }
                    } else {
                        image = imageUri;
                    }
                    // Both branches make one startReplaceGroup call and end with endGroup(false), so the endNode(true) after
                    // them still follows the box's startReusableNode.
                    if (image != null) {
                        composer.startReplaceGroup(1868770746);
                        // The model given to AsyncImages.a is either the picked Uri or the URL
                        // string, scaled with ContentScales.b.
                        AsyncImages.a(image, null, FavoritesUtils.i(SizeModifiers.d(emptyModifier, 1.0F), 1.875F), ContentScales.b, composer, 1573296, 1976);
                        composer.endGroup(false);
                    } else {
                        // The placeholder is a column inside the box: the add-photo icon above the
                        // hint text, with its own node closed before its group.
                        composer.startReplaceGroup(1869057713);
                        AxisAlignment centerAlignment = LayoutConstants.p;
                        ColumnPolicy placeholderPolicy = ColumnPolicies.a(UiDefaults.placeholderArrangement, centerAlignment, composer, 48);
                        int placeholderHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionMap placeholderLocals = composer.currentCompositionLocalMap();
                        Modifier placeholderMaterialized = RowBuilder.L(composer, emptyModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        LayoutSetter.q(setPolicy, composer, placeholderPolicy);
                        LayoutSetter.q(setLocals, composer, placeholderLocals);
                        NodeUpdates.s(placeholderHash, composer, setKey, composer);
                        LayoutSetter.q(setModifier, composer, placeholderMaterialized);
                        VectorIcon addPhotoIcon = Widgets.I;
                        // Build the icon once and cache it for later compositions.
                        if (addPhotoIcon == null) {
                            // The vector is 24 by 24 and named after the icon; its path is filled
                            // with ColorMath.b and the built icon is kept in Widgets.I.
                            VectorBuilder vectorBuilder = new VectorBuilder("Rounded.AddPhotoAlternate", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false,
                                    96);
                            int vectorDefault = VectorDefaults.a;
                            long fillColor = ColorMath.b;
                            ColorValue fill = new ColorValue(fillColor);
                            PathCommands path = new PathCommands((byte) 5);
                            path.s(21.02F, 5.0F);
                            path.j(19.0F);
                            path.C(2.98F);
                            path.i(0.0F, -0.54F, -0.44F, -0.98F, -0.98F, -0.98F);
                            path.m(-0.03F);
                            path.i(-0.55F, 0.0F, -0.99F, 0.44F, -0.99F, 0.98F);
                            path.C(5.0F);
                            path.m(-2.01F);
                            path.i(-0.54F, 0.0F, -0.98F, 0.44F, -0.99F, 0.98F);
                            path.D(0.03F);
                            path.i(0.0F, 0.55F, 0.44F, 0.99F, 0.99F, 0.99F);
                            path.j(17.0F);
                            path.D(2.01F);
                            path.i(0.0F, 0.54F, 0.44F, 0.99F, 0.99F, 0.98F);
                            path.m(0.03F);
                            path.i(0.54F, 0.0F, 0.98F, -0.44F, 0.98F, -0.98F);
                            path.C(7.0F);
                            path.m(2.02F);
                            path.i(0.54F, 0.0F, 0.98F, -0.44F, 0.98F, -0.98F);
                            path.D(-0.04F);
                            path.i(0.0F, -0.54F, -0.44F, -0.98F, -0.98F, -0.98F);
                            path.c();
                            path.s(16.0F, 9.01F);
                            path.C(8.0F);
                            path.m(-1.01F);
                            path.i(-0.53F, 0.0F, -1.03F, -0.21F, -1.41F, -0.58F);
                            path.i(-0.37F, -0.38F, -0.58F, -0.88F, -0.58F, -1.44F);
                            path.i(0.0F, -0.36F, 0.1F, -0.69F, 0.27F, -0.98F);
                            path.j(5.0F);
                            path.i(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                            path.D(12.0F);
                            path.i(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                            path.m(12.0F);
                            path.i(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                            path.D(-8.28F);
                            path.i(-0.3F, 0.17F, -0.64F, 0.28F, -1.02F, 0.28F);
                            path.i(-1.09F, -0.01F, -1.98F, -0.9F, -1.98F, -1.99F);
                            path.c();
                            path.s(15.96F, 19.0F);
                            path.j(6.0F);
                            path.i(-0.41F, 0.0F, -0.65F, -0.47F, -0.4F, -0.8F);
                            path.r(1.98F, -2.63F);
                            path.i(0.21F, -0.28F, 0.62F, -0.26F, 0.82F, 0.02F);
                            path.o(10.0F, 18.0F);
                            path.r(2.61F, -3.48F);
                            path.i(0.2F, -0.26F, 0.59F, -0.27F, 0.79F, -0.01F);
                            path.r(2.95F, 3.68F);
                            path.i(0.26F, 0.33F, 0.03F, 0.81F, -0.39F, 0.81F);
                            path.c();
                            VectorBuilder.a(vectorBuilder, (ArrayList) path.b, fill);
                            addPhotoIcon = vectorBuilder.b();
                            Widgets.I = addPhotoIcon;
                        }
                        // The icon is drawn with size 40 through SizeModifiers.h, and the hint
                        // string under it uses bodyMedium.
                        IconViews.a(addPhotoIcon, null, SizeModifiers.h(emptyModifier, 40.0F), 0L, composer, 432, 8);
                        Texts.text(StringResources.w(2131689850, composer), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                ((TextStyles) composer.consume(textStyleLocal)).bodyMedium, composer, 0, 0, 131070);
                        // endNode comes before endGroup because the placeholder node was opened
                        // inside this replace group.
                        composer.endNode(true);
                        composer.endGroup(false);
                    }
                    // Closes the image box; the choice between image and placeholder lies wholly
                    // inside it.
                    composer.endNode(true);
                    // Same rule as the image choice above. A mismatch would show the action row
                    // for an image that is not displayed, or the reverse.
                    Uri currentUri = (Uri) imageUriField.getValue();
                    if (currentUri == null) {
                        if (!(Boolean) imageRemovedField.getValue()) {
                            shownImage = imageUrl;
                        }
                    } else {
                        shownImage = currentUri;
                    }
                    // The action row is left out only when there is no image and no upload is in
                    // progress. A busy form always shows the row.
                    if (shownImage == null && !(Boolean) busyField.getValue()) {
                        composer.startReplaceGroup(-156278694);
                        composer.endGroup(false);
                    } else {
                        // For example, an edit form showing its stored URL and not uploading gets
                        // the row with the change and remove buttons, while a blank new form gets
                        // only the empty group above.
                        composer.startReplaceGroup(-157064792);
                        VerticalAxisAlignment centerVertically = LayoutConstants.m;
                        ContentPadding actionsPolicy = AlignmentFactory.a(UiDefaults.actionsArrangement, centerVertically, composer, 48);
                        int actionsHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionMap actionsLocals = composer.currentCompositionLocalMap();
                        Modifier actionsMaterialized = RowBuilder.L(composer, emptyModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        LayoutSetter.q(setPolicy, composer, actionsPolicy);
                        LayoutSetter.q(setLocals, composer, actionsLocals);
                        NodeUpdates.s(actionsHash, composer, setKey, composer);
                        LayoutSetter.q(setModifier, composer, actionsMaterialized);
                        // While busy, the row shows the uploading text instead of the pick and
                        // remove buttons, so neither can be pressed during an upload.
                        if ((Boolean) busyField.getValue()) {
                            composer.startReplaceGroup(1396442699);
                            // The uploading text fills the row through a weight of 1 and uses the
                            // theme's primary color.
                            String uploadingText = StringResources.w(R.string.uploading_min_ellipsis, composer);
                            long textColor = ((ColorPalette) composer.consume(colorLocal)).primary;
                            Texts.text(uploadingText, new WeightModifier(1.0F, true), textColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                    composer, 0, 0, 262136);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(1396710973);
                            // The change button runs the same onPickImage as a tap on the frame.
                            Buttons.h(onPickImage, null, false, null, null, null, UiDefaults.changeImageLabel, composer, 805306368, 510);
                            // The remove lambda is keyed only on formActions.
                            boolean formChanged = composer.changedInstance(formActions);
                            Object onRemove = composer.rememberedValue();
                            if (formChanged || onRemove == empty) {
                                // UploadLambda kind 19 is built on formActions; MyStationsScreen
                                // passes the same form as captured1 and captured3, so whatever it
                                // changes on the form is seen by the reads above.
                                onRemove = new UploadLambda(formActions, (byte) 19);
                                composer.updateRememberedValue(onRemove);
                            }
                            Buttons.h((Colors) onRemove, null, false, null, null, null, UiDefaults.removeImageLabel, composer, 805306368, 510);
                            composer.endGroup(false);
                        }
                        composer.endNode(true);
                        composer.endGroup(false);
                    }
                    // The name field shows the text stored in the form on each pass and sends
                    // edits to TextChangeLambda kind 0 on formActions, which changes that stored
                    // text.
                    String titleText = (String) titleField.getValue();
                    // The title field is passed true in the same position as the description
                    // field, and each field has its own EditState values.
                    EditState titleOptions = new EditState(3, 0, 6, 118);
                    Modifier titleModifier = SizeModifiers.d(emptyModifier, 1.0F);
                    boolean titleChanged = composer.changedInstance(formActions);
                    Object onTitleChange = composer.rememberedValue();
                    if (titleChanged || onTitleChange == empty) {
                        onTitleChange = new TextChangeLambda(formActions, (byte) 0);
                        composer.updateRememberedValue(onTitleChange);
                    }
                    TextFields.a(titleText, (ComposableLambda) onTitleChange, titleModifier, false, null, UiDefaults.nameLabel, null, null, null, null, false, null, titleOptions, null,
                            true, 0, 0, null, null, composer, 1573248, 12779520, 8224696);
                    // The error is shown only when the description is non-empty and form.hasValidStreamUrl() is
                    // false. An empty description never shows the error.
                    boolean showError = ((String) descriptionField.getValue()).length() > 0 && !form.hasValidStreamUrl();
                    String descriptionText = (String) descriptionField.getValue();
                    // The stream URL field takes different EditState values from the name field, a
                    // label and placeholder from UiDefaults, and edits through TextChangeLambda
                    // kind 1.
                    EditState descriptionOptions = new EditState(0, 5, 7, 113);
                    Modifier descriptionModifier = SizeModifiers.d(emptyModifier, 1.0F);
                    boolean descriptionChanged = composer.changedInstance(formActions);
                    Object onDescriptionChange = composer.rememberedValue();
                    if (descriptionChanged || onDescriptionChange == empty) {
                        onDescriptionChange = new TextChangeLambda(formActions, (byte) 1);
                        composer.updateRememberedValue(onDescriptionChange);
                    }
                    // showError goes both to SupportTextLambda kind 3 and to the field's error
                    // flag, so the support text and the error state always agree.
                    TextFields.a(descriptionText, (ComposableLambda) onDescriptionChange, descriptionModifier, false, null, UiDefaults.streamUrlLabel, UiDefaults.streamUrlPlaceholder, null, null,
                            Composables.y(-914084246, new SupportTextLambda((byte) 3, showError), composer), showError, null, descriptionOptions, null, true, 0, 0, null,
                            null, composer, 14156160, 12583296, 8212280);
                    // Submit is enabled only when form.saving is false, the title is not blank and
                    // form.hasValidStreamUrl() is true. A blank title alone disables it even if the description is
                    // valid.
                    boolean canSubmit = !(Boolean) form.saving.getValue() && !StringsKt.isBlank((String) titleField.getValue()) && form.hasValidStreamUrl();
                    // For example, a name of "Jazz", a valid stream URL and saving false enable
                    // the button; the press makes SaveStation set saving, which disables it until
                    // the holder gets a fresh form. SubmitLabelLambda kind 16 draws the label from
                    // the form.
                    Buttons.b(onSubmit, SizeModifiers.e(SizeModifiers.d(emptyModifier, 1.0F), 52.0F), canSubmit, null, null, null, null, null,
                            Composables.y(-838386344, new SubmitLabelLambda(form, (byte) 16), composer), composer, 805306416, 504);
                    // Closes the form column; the image box, the placeholder and the action row
                    // each closed their own nodes before this.
                    composer.endNode(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
