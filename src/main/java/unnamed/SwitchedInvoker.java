/*
 * Holds two captured objects and, when invoked with a composer and a change mask, runs one of
 * twelve composable bodies chosen by kind: one for each of 0 to 10 and a default for every other
 * value. Every body first asks the composer whether to execute and otherwise skips to the end of
 * its group. Several bodies emit a layout node in one fixed order: build a policy, read the
 * composite key hash and local map, materialize the modifier, start a reusable node, create or
 * reuse it, apply the policy, locals, key hash and modifier, then run the content and close the
 * group. Other bodies keep callback objects in remembered slots and rebuild them when their
 * captured inputs change. Every branch returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Two-argument composable content lambdas; {@link #kind} selects the body.
 */
public final class SwitchedInvoker implements Function2<Object, Object, Object> {

    /**
     * Selects the body in invoke; any value outside 0..10 takes the default branch.
     */
    public final byte kind;
    /**
     * What first and second hold differs for each kind, and each is cast where it is used, so a
     * wrong pairing fails with ClassCastException.
     */
    public final Object first;
    public final Object second;

    public SwitchedInvoker(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * composerArg must be a Composer and changedArg a Number; every branch casts both.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte kind = this.kind;
        // Remembered values are compared against this marker to find a slot that has not been
        // filled yet.
        EmptyMarker empty = ComposerMarkers.EMPTY;
        // Used only when the composer is inserting and a new node has to be created.
        NodeFactory nodeFactory = NodeFactories.layoutNode;
        // Bodies that build a modifier chain start from this empty modifier.
        Modifier modifier = EmptyModifier.INSTANCE;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            // Padded box whose alignment depends on first: centered when first is null,
            // start-aligned otherwise; second is the content drawn inside.
            case 0 -> {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // The second argument is false only when the low two bits of changed are exactly
                // 2, so changed 2 gives false and changed 3 gives true; bit 0 is passed
                // separately.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Modifier padded = ModifierFactory.padding(modifier, PaddingPresets.standard);
                    // first is only tested for null here and is never called.
                    BiasAlignment alignment = (Function2<Object, Object, Object>) first == null ? UiConstants.alignCenter : UiConstants.alignStart;
                    Modifier aligned = padded.then(new AlignmentElement(alignment));
                    Function2<Object, Object, Object> content = (Function2<Object, Object, Object>) second;
                    MeasurePolicy policy = Boxes.measurePolicy(UiConstants.alignTopStart, false);
                    int keyHash = ComposeHelpers.compositeKeyHash(composer);
                    LocalMap localMap = composer.currentLocalMap();
                    Modifier materialized = ModifierUtils.materialize(composer, aligned);
                    UiNode.COMPANION.getClass();
                    // The node is created only while inserting; otherwise the node already at this
                    // position is reused, and both paths follow startReusableNode.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ParcelWriter.applyUpdate(UiConstants.setMeasurePolicy, composer, policy);
                    ParcelWriter.applyUpdate(UiConstants.setLocalMap, composer, localMap);
                    HashSetter setHash = UiConstants.setCompositeKeyHash;
                    // The key hash is written on insertion, or when the remembered value no longer
                    // equals it, so an unchanged hash is not applied again on recomposition.
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        ComposeInline.applyKeyHash(keyHash, composer, keyHash, setHash);
                    }
                    ParcelWriter.applyUpdate(UiConstants.setModifier, composer, materialized);
                    // The content runs inside the node with flags 0, before endGroup(true) closes
                    // the node opened by startReusableNode.
                    content.invoke(composer, 0);
                    composer.endGroup(true);
                } else {
                    // When execution is skipped, the composer moves past this group's stored
                    // contents, so the earlier output stays in place.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Box carrying semantics from a remembered TextSemantics built from first as text,
            // with second's content inside.
            case 1 -> {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                String text = (String) first;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The semantics callback is rebuilt only when the text changed or the slot is
                    // still empty; otherwise the stored object is reused.
                    boolean changedText = composer.changed(text);
                    Object remembered = composer.rememberedValue();
                    if (changedText || remembered == empty) {
                        remembered = new TextSemantics(text, (byte) 0);
                        composer.updateRememberedValue(remembered);
                    }
                    Modifier semantic = Semantics.semantics(modifier, false, (Function1<Object, Object>) remembered);
                    ContentLambda content = (ContentLambda) second;
                    MeasurePolicy policy = Boxes.measurePolicy(UiConstants.alignTopStart, false);
                    int keyHash = ComposeHelpers.compositeKeyHash(composer);
                    LocalMap localMap = composer.currentLocalMap();
                    Modifier materialized = ModifierUtils.materialize(composer, semantic);
                    UiNode.COMPANION.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ParcelWriter.applyUpdate(UiConstants.setMeasurePolicy, composer, policy);
                    ParcelWriter.applyUpdate(UiConstants.setLocalMap, composer, localMap);
                    HashSetter setHash = UiConstants.setCompositeKeyHash;
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        ComposeInline.applyKeyHash(keyHash, composer, keyHash, setHash);
                    }
                    ParcelWriter.applyUpdate(UiConstants.setModifier, composer, materialized);
                    // Runs the content and closes the node through finishContent, in place of the
                    // explicit invoke and endGroup used by kind 0.
                    ComposeInline.finishContent(0, content, composer, true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Row with minimum width and height and padding from first, centered on both axes;
            // second is the row content.
            case 2 -> {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Modifier padded = ModifierFactory.padding(SizeModifiers.minSize(
                            modifier, Dimens.minWidth, Dimens.minHeight), (Padding) first);
                    Arrangement arrangement = Arrangements.center;
                    VerticalAlignment alignment = UiConstants.centerVertically;
                    TernaryFunction content = (TernaryFunction) second;
                    RowPolicy policy = AlignmentFactory.rowPolicy(arrangement, alignment, composer, 54);
                    int keyHash = ComposeHelpers.compositeKeyHash(composer);
                    LocalMap localMap = composer.currentLocalMap();
                    Modifier materialized = ModifierUtils.materialize(composer, padded);
                    UiNode.COMPANION.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ParcelWriter.applyUpdate(UiConstants.setMeasurePolicy, composer, policy);
                    ParcelWriter.applyUpdate(UiConstants.setLocalMap, composer, localMap);
                    HashSetter setHash = UiConstants.setCompositeKeyHash;
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        ComposeInline.applyKeyHash(keyHash, composer, keyHash, setHash);
                    }
                    ParcelWriter.applyUpdate(UiConstants.setModifier, composer, materialized);
                    // The content receives the shared row scope and flags 6, then endGroup(true)
                    // closes the row node.
                    content.call(RowScopeInstance.INSTANCE, composer, 6);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Renders an action button whose click callback is a ControllerAction remembered for
            // the controller and holder pair.
            case 3 -> {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                StateHolder holder = (StateHolder) second;
                Controller controller = (Controller) first;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The non-short-circuit | makes both changedInstance calls run every time, so
                    // each input is checked on every pass.
                    boolean changedArgs = composer.changedInstance(controller) | composer.changedInstance(holder);
                    Object remembered = composer.rememberedValue();
                    if (changedArgs || remembered == empty) {
                        remembered = new ControllerAction(controller, holder, (byte) 1);
                        composer.updateRememberedValue(remembered);
                    }
                    ActionButton.render(6, (Function0<Object>) remembered, composer, null, true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Remembers two ScreenAction callbacks, kinds 1 and 2, and passes them with first's
            // screen state to ScreenContent.
            case 4 -> {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                ScreenModel model = (ScreenModel) second;
                ScreenState screenState = (ScreenState) first;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean changedArgs = composer.changedInstance(model) | composer.changedInstance(screenState);
                    Object remembered = composer.rememberedValue();
                    if (changedArgs || remembered == empty) {
                        remembered = new ScreenAction(model, screenState, (byte) 1);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0<Object> firstAction = (Function0<Object>) remembered;
                    // This second read takes the next remembered slot, so the two
                    // check-and-remember pairs must stay in this order.
                    boolean changedArgs2 = composer.changedInstance(model) | composer.changedInstance(screenState);
                    Object remembered2 = composer.rememberedValue();
                    if (changedArgs2 || remembered2 == empty) {
                        remembered2 = new ScreenAction(model, screenState, (byte) 2);
                        composer.updateRememberedValue(remembered2);
                    }
                    ScreenContent.render(screenState, firstAction, (Function0<Object>) remembered2, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Tagged indicator box, offset by a remembered IndicatorOffset over first's state and
            // filled with second's color in the resolved indicator shape.
            case 5 -> {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                StateValue offsetState = (StateValue) first;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Modifier tagged = ModifierUtils.tagged(modifier, "indicator");
                    // A new IndicatorOffset is built only when the state object differs or the
                    // slot is empty.
                    boolean changedState = composer.changed(offsetState);
                    Object remembered = composer.rememberedValue();
                    if (changedState || remembered == empty) {
                        remembered = new IndicatorOffset(offsetState, (byte) 2);
                        composer.updateRememberedValue(remembered);
                    }
                    Boxes.box(ComposeHelpers.background(ComposeShortcuts.withLayout(tagged, (Function1<Object, Object>) remembered),
                            ((IndicatorStyle) second).color, Shapes.resolve(ShapeTokens.indicatorShape, composer)), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Tagged box clipped to the shape in first, whose interaction source in second drives
            // a ripple indication.
            case 6 -> {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Boxes.box(Clickables.indication(ComposeHelpers.clip(ModifierUtils.tagged(modifier, "indicatorRipple"), (Shape) first),
                            (InteractionSource) second, Ripples.ripple(false, 0.0F, 7)), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Reads the menu model from first's state and emits one item per entry, each labeled
            // with second; an empty list emits nothing.
            case 7 -> {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ObjectList items = ((MenuModel) ((StateValue) first).getValue()).items;
                    String label = (String) second;
                    Object[] elements = items.elements;
                    int count = items.size;
                    // Only the first size slots of the backing array are read.
                    for (int i = 0; i < count; i++) {
                        MenuItemSpec item = (MenuItemSpec) elements[i];
                        Modifier itemModifier = item.modifier;
                        boolean enabled = item.enabled;
                        IconSpec icon = item.icon;
                        ContentLambda content = item.content;
                        Function2<Object, Object, Object> onClick = item.onClick;
                        // The colors lookup sits in its own keyed group, closed with
                        // endGroup(false) before the item is emitted.
                        composer.startGroup(-1318161508);
                        ItemColors colors = ItemDefaults.colors(composer);
                        composer.endGroup(false);
                        MenuItems.item(label, enabled, icon, content, onClick, itemModifier, colors, composer, 805306374);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Box with the empty modifier whose content, first, is called with second as its
            // scope.
            case 8 -> {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ContentLambda content = (ContentLambda) first;
                    ContentScope scope = (ContentScope) second;
                    MeasurePolicy policy = Boxes.measurePolicy(UiConstants.alignTopStart, false);
                    int keyHash = ComposeHelpers.compositeKeyHash(composer);
                    LocalMap localMap = composer.currentLocalMap();
                    Modifier materialized = ModifierUtils.materialize(composer, modifier);
                    UiNode.COMPANION.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ParcelWriter.applyUpdate(UiConstants.setMeasurePolicy, composer, policy);
                    ParcelWriter.applyUpdate(UiConstants.setLocalMap, composer, localMap);
                    HashSetter setHash = UiConstants.setCompositeKeyHash;
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        ComposeInline.applyKeyHash(keyHash, composer, keyHash, setHash);
                    }
                    ParcelWriter.applyUpdate(UiConstants.setModifier, composer, materialized);
                    // Flags 6 are passed unchanged, and endGroup(true) then closes the box node.
                    content.call(scope, composer, 6);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Calls first with second as its scope and flags 6, without emitting a node of its
            // own.
            case 9 -> {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ((TernaryFunction) first).call((SlotScope) second, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Row from first's time state, colored by second: hour selector, separator, then
            // minute selector.
            case 10 -> {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TimeState time = (TimeState) first;
                    PickerColors colors = (PickerColors) second;
                    RowPolicy policy = AlignmentFactory.rowPolicy(Arrangements.start, UiConstants.top, composer, 0);
                    int keyHash = ComposeHelpers.compositeKeyHash(composer);
                    LocalMap localMap = composer.currentLocalMap();
                    Modifier materialized = ModifierUtils.materialize(composer, modifier);
                    UiNode.COMPANION.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ParcelWriter.applyUpdate(UiConstants.setMeasurePolicy, composer, policy);
                    ParcelWriter.applyUpdate(UiConstants.setLocalMap, composer, localMap);
                    HashSetter setHash = UiConstants.setCompositeKeyHash;
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        ComposeInline.applyKeyHash(keyHash, composer, keyHash, setHash);
                    }
                    ParcelWriter.applyUpdate(UiConstants.setModifier, composer, materialized);
                    float width = TimeTokens.selectorWidth;
                    // In 12-hour mode, hour 0 or 12 shows 12, hour 15 shows 3 when isAfternoon
                    // holds, and hour 9 stays 9; in 24-hour mode, hour 15 stays 15.
                    float height = TimeTokens.selectorHeight;
                    // Hour shown in 24-hour form or mapped onto 1..12.
                    TimePickers.timeSelector(SizeModifiers.size(modifier, width, height),
                            time.is24Hour() ? time.hour() % 24 : time.hour() % 12 == 0 ? 12 : TimePickers.isAfternoon(time) ? time.hour() - 12 : time.hour(), time, 0,
                            colors, composer, 3078);
                    // The separator has its own width and height, while both selectors share one
                    // width and height.
                    TimePickers.separator(SizeModifiers.size(modifier, TimePickers.separatorWidth, TimeTokens.separatorHeight), composer, 6);
                    // The minute selector passes index 1 where the hour selector passes 0.
                    TimePickers.timeSelector(SizeModifiers.size(modifier, width, height), time.minute(), time, 1, colors, composer, 3078);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Taken for any kind above 10 or below 0: a box whose remembered ValueUpdater over
            // first receives position updates, wrapping second's content.
            default -> {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    MutableValue holder = (MutableValue) first;
                    Object remembered = composer.rememberedValue();
                    // The updater is created only when the slot is empty; there is no changed
                    // check, so it is not rebuilt if first differs later.
                    if (remembered == empty) {
                        remembered = new ValueUpdater(holder, (byte) 13);
                        composer.updateRememberedValue(remembered);
                    }
                    Modifier positioned = AnimationRunner.onPositioned(modifier, (Function1<Object, Object>) remembered);
                    ContentLambda content = (ContentLambda) second;
                    MeasurePolicy policy = Boxes.measurePolicy(UiConstants.alignTopStart, false);
                    int keyHash = ComposeHelpers.compositeKeyHash(composer);
                    LocalMap localMap = composer.currentLocalMap();
                    Modifier materialized = ModifierUtils.materialize(composer, positioned);
                    UiNode.COMPANION.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ParcelWriter.applyUpdate(UiConstants.setMeasurePolicy, composer, policy);
                    ParcelWriter.applyUpdate(UiConstants.setLocalMap, composer, localMap);
                    HashSetter setHash = UiConstants.setCompositeKeyHash;
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        ComposeInline.applyKeyHash(keyHash, composer, keyHash, setHash);
                    }
                    ParcelWriter.applyUpdate(UiConstants.setModifier, composer, materialized);
                    ComposeInline.finishContent(0, content, composer, true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
