/*
 * Runs one body chosen by caseId, with two captures fixed at construction and three arguments
 * supplied per call. The composable bodies share one discipline. They unbox the change bits and
 * ask shouldExecute whether to run, then open layout nodes and keyed replaceable groups. They read
 * remembered slots in a fixed order and close exactly what they opened, or call skipToGroupEnd
 * when skipping. RecordingsScreen and FavoritesScreen build kinds 8 and 4 and call invoke with a
 * layout scope, the composer and 0 as flags. The non-composable bodies reuse the three arguments
 * as plain data.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

/**
 * This is a three-argument lambda whose body is chosen by caseId, and the types of firstCapture
 * and secondCapture depend on the case. Most cases are composable bodies that take a scope, a
 * Composer and change bits. Case 9 writes URL parts, case 11 applies a typeface span, and the
 * default case returns a Modifier.
 */
public final class ScreenContentLambda implements ComposeLambda {
    /**
     * Selects the switch branch in invoke. Values 0 to 11 have their own case, and every other
     * byte value, including negatives, reaches the default branch.
     */
    public final byte caseId;
    /**
     * The type depends on caseId: for example a PlayerViewModel in case 0, a RecordingsModel in
     * case 8, a Map in case 9 and a Spannable in case 11.
     */
    public final Object firstCapture;
    /**
     * Usually the Property whose value holds the screen's current state. It is a String in case 7,
     * a UrlBuilder in case 9, a FontCache in case 11 and an EventSink in the default case.
     */
    public final Object secondCapture;

    /**
     * The captures are stored as given. The casts in invoke throw ClassCastException when they do
     * not match the types the chosen caseId expects.
     */
    public ScreenContentLambda(Object firstCapture, Object secondCapture, byte caseId) {
        this.caseId = caseId;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    /**
     * The three arguments mean different things per case. Composable cases take a scope, a
     * Composer and boxed Integer flags. Case 9 takes a boxed index, a name and a Parameter. Case
     * 11 takes a SpanStyleRun and the boxed start and end offsets. A wrong type anywhere throws
     * ClassCastException at its cast.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Every case returns Unit.INSTANCE except the noMatch paths, which return null, and the
        // default case, which returns a Modifier.
        switch (this.caseId) {
            // Player screen: the current PlayerState and eight callbacks bound to playerViewModel
            // go to IconSources.renderArtwork together with the default size modifier.
            case 0:
                PlayerViewModel playerViewModel = (PlayerViewModel) this.firstCapture;
                Property property = (Property) this.secondCapture;
                LayoutScope layoutScope = (LayoutScope) obj;
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                // This call only forces a NullPointerException for a null scope; the scope is not
                // used afterwards.
                layoutScope.getClass();
                // Bit 0 goes in as the first argument. The second argument is false only when bit
                // 4 is set and bit 0 is clear: 17 & 17 = 17 runs, while 16 & 17 = 16 does not.
                // When shouldExecute returns false, the group is skipped and the earlier output is
                // kept.
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    PlayerState playerState = (PlayerState) property.getValue();
                    boolean changed = composer.changed(playerViewModel);
                    // Each rememberedValue call reads the next remembered slot in turn. The eight
                    // blocks below must therefore keep this order and all run on every pass. A
                    // reference is rebuilt only when playerViewModel changed or its slot is still
                    // empty.
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == ComposerCompanion.empty) {
                        // Each reference records its arity, the bound playerViewModel, the
                        // declaring class, the method name and its JVM descriptor. The descriptor
                        // ()V marks a method with no parameters that returns void.
                        FunctionRef functionRef = new FunctionRef(0, playerViewModel, PlayerViewModel.class, "togglePlayPause", "togglePlayPause()V", 0, (byte) 22);
                        composer.updateRememberedValue(functionRef);
                        rememberedValue = functionRef;
                    }
                    // The cast to FunctionReferenceMarker, then to Function0, requires the stored
                    // slot value to be such a reference. A slot holding anything else throws
                    // ClassCastException before renderArtwork is reached.
                    Function0 composableLambda = (Function0) ((FunctionReferenceMarker) rememberedValue);
                    boolean changed2 = composer.changed(playerViewModel);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed2 || rememberedValue2 == ComposerCompanion.empty) {
                        FunctionRef functionRef2 = new FunctionRef(0, playerViewModel, PlayerViewModel.class, "next", "next()V", 0, (byte) 23);
                        composer.updateRememberedValue(functionRef2);
                        rememberedValue2 = functionRef2;
                    }
                    Function0 composableLambda2 = (Function0) ((FunctionReferenceMarker) rememberedValue2);
                    boolean changed3 = composer.changed(playerViewModel);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changed3 || rememberedValue3 == ComposerCompanion.empty) {
                        FunctionRef functionRef3 = new FunctionRef(0, playerViewModel, PlayerViewModel.class, "previous", "previous()V", 0, (byte) 24);
                        composer.updateRememberedValue(functionRef3);
                        rememberedValue3 = functionRef3;
                    }
                    Function0 composableLambda3 = (Function0) ((FunctionReferenceMarker) rememberedValue3);
                    boolean changed4 = composer.changed(playerViewModel);
                    Object rememberedValue4 = composer.rememberedValue();
                    if (changed4 || rememberedValue4 == ComposerCompanion.empty) {
                        FunctionRef functionRef4 = new FunctionRef(0, playerViewModel, PlayerViewModel.class, "toggleFavorite", "toggleFavorite()V", 0, (byte) 25);
                        composer.updateRememberedValue(functionRef4);
                        rememberedValue4 = functionRef4;
                    }
                    Function0 composableLambda4 = (Function0) ((FunctionReferenceMarker) rememberedValue4);
                    boolean changed5 = composer.changed(playerViewModel);
                    Object rememberedValue5 = composer.rememberedValue();
                    if (changed5 || rememberedValue5 == ComposerCompanion.empty) {
                        // selectStream is the only reference with arity 1, and its descriptor
                        // takes a String. That is why it is cast to Function1 below rather than to
                        // Function0 like the other seven.
                        UnaryFunctionRef functionRef5 = new UnaryFunctionRef(1, playerViewModel, PlayerViewModel.class, "selectStream", "selectStream(Ljava/lang/String;)V", 0, (byte) 9);
                        composer.updateRememberedValue(functionRef5);
                        rememberedValue5 = functionRef5;
                    }
                    Function1 composableLambda5 = (Function1) ((FunctionReferenceMarker) rememberedValue5);
                    boolean changed6 = composer.changed(playerViewModel);
                    Object rememberedValue6 = composer.rememberedValue();
                    if (changed6 || rememberedValue6 == ComposerCompanion.empty) {
                        FunctionRef functionRef6 = new FunctionRef(0, playerViewModel, PlayerViewModel.class, "rewind", "rewind()V", 0, (byte) 26);
                        composer.updateRememberedValue(functionRef6);
                        rememberedValue6 = functionRef6;
                    }
                    Function0 composableLambda6 = (Function0) ((FunctionReferenceMarker) rememberedValue6);
                    boolean changed7 = composer.changed(playerViewModel);
                    Object rememberedValue7 = composer.rememberedValue();
                    if (changed7 || rememberedValue7 == ComposerCompanion.empty) {
                        FunctionRef functionRef7 = new FunctionRef(0, playerViewModel, PlayerViewModel.class, "goLive", "goLive()V", 0, (byte) 27);
                        composer.updateRememberedValue(functionRef7);
                        rememberedValue7 = functionRef7;
                    }
                    Function0 composableLambda7 = (Function0) ((FunctionReferenceMarker) rememberedValue7);
                    boolean changed8 = composer.changed(playerViewModel);
                    Object rememberedValue8 = composer.rememberedValue();
                    if (changed8 || rememberedValue8 == ComposerCompanion.empty) {
                        FunctionRef functionRef8 = new FunctionRef(0, playerViewModel, PlayerViewModel.class, "toggleRecording", "toggleRecording()V", 0, (byte) 28);
                        composer.updateRememberedValue(functionRef8);
                        rememberedValue8 = functionRef8;
                    }
                    // All eight callbacks come from remembered references, so they stay the same
                    // instances across passes until playerViewModel changes.
                    IconSources.renderArtwork(playerState, composableLambda, composableLambda2, composableLambda3, composableLambda4, composableLambda5, composableLambda6, composableLambda7, (Function0) ((FunctionReferenceMarker) rememberedValue8), SizeModifiers.defaultSize, composer, PlayerState.changedBits | 805306368, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Detail screen: a width-filling box, aligned inside the caller's box scope, holds a
            // padded column whose content follows the current DetailState.
            case 1:
                ImageHolder imageHolder = (ImageHolder) this.firstCapture;
                Property property2 = (Property) this.secondCapture;
                BoxScope boxScope = (BoxScope) obj;
                Composer composer2 = (Composer) obj2;
                int flags2 = ((Integer) obj3).intValue();
                boxScope.getClass();
                // When bits 1 and 2 are both clear, the caller has not said whether the scope
                // changed, so it is compared here: 4 marks changed and 2 marks unchanged. The mask
                // 19 below tests bits 0, 1 and 4, and only 18 (16 | 2) makes the second argument
                // false.
                if ((flags2 & 6) == 0) {
                    flags2 |= composer2.changedInstance(boxScope) ? 4 : 2;
                }
                if (composer2.shouldExecute(flags2 & 1, (flags2 & 19) != 18)) {
                    ModifierCompanion companion = ModifierCompanion.INSTANCE;
                    // A width fraction of 1.0 makes the box span the full width before it is
                    // aligned with the caller's scope.
                    Modifier align = FavoritesUtils.align(SizeModifiers.width(companion, 1.0f), boxScope);
                    MeasurePolicy of = BoxLayout.of(LayoutConstants.contentAlignment, false);
                    // The key hash, the composition locals and the wrapped modifier are all read
                    // before startReusableNode. They are written into the node only by the Updater
                    // calls after it opens.
                    int hashCode = Long.hashCode(composer2.compositeKey);
                    CompositionLocalMap currentCompositionLocalMap = composer2.currentCompositionLocalMap();
                    Modifier wrapRow = ComposeHelpers.wrapRow(composer2, align);
                    // getClass here only checks that the applier is set. A null
                    // ApplierHolder.applier throws NullPointerException before any node is opened.
                    ApplierHolder.applier.getClass();
                    // This opens a reusable layout node. While inserting, a new node is created
                    // through the update block; otherwise the existing node is reused. Its measure
                    // policy, locals, key hash and modifier are then set, and each node opened
                    // this way is matched by one endReplaceableGroup(true) below.
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.apply(ComposerUpdaters.updateBlock);
                    } else {
                        composer2.useNode();
                    }
                    NodeSetter measurePolicyKey = LayoutConstants.measurePolicyKey;
                    Updater.set(measurePolicyKey, composer2, of);
                    NodeSetter densityKey = LayoutConstants.densityKey;
                    Updater.set(densityKey, composer2, currentCompositionLocalMap);
                    Integer hashCodeValue = hashCode;
                    NodeSetter compositeKeyHashKey = LayoutConstants.compositeKeyHashKey;
                    Updater.set(compositeKeyHashKey, composer2, hashCodeValue);
                    Updater.updateKeyHash(composer2);
                    NodeSetter modifierKey = LayoutConstants.modifierKey;
                    Updater.set(modifierKey, composer2, wrapRow);
                    // Width is limited to the range 0 to 480. Bottom padding is 16 plus the
                    // density field of the value read from LocalDensityKey; with a field value of
                    // 24, the bottom padding is 40.
                    Modifier padding = FavoritesUtils.padding(FavoritesUtils.offset(FavoritesUtils.wrapContent(SizeModifiers.sizeRange(companion, 0.0f, 480.0f, 1), FavoritesUtils.rememberScope(composer2)), 24.0f, 0.0f, 2), 0.0f, 16.0f, 0.0f, 16.0f + ((DensityValue) composer2.consume(LocalDensityKey.key)).density, 5);
                    // The column arranges its children from the top with
                    // LayoutConstants.columnAlignment. Its measure policy is computed while only
                    // the outer box is open.
                    ColumnMeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.top, LayoutConstants.columnAlignment, composer2, 0);
                    int columnHashCode = Long.hashCode(composer2.compositeKey);
                    CompositionLocalMap columnLocalMap = composer2.currentCompositionLocalMap();
                    Modifier columnModifier = ComposeHelpers.wrapRow(composer2, padding);
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.apply(ComposerUpdaters.updateBlock);
                    } else {
                        composer2.useNode();
                    }
                    Updater.set(measurePolicyKey, composer2, columnPolicy);
                    Updater.set(densityKey, composer2, columnLocalMap);
                    // This single call sets the column's key hash and also updates it, which the
                    // box did in two steps with Updater.set and updateKeyHash.
                    KeyHashes.setCompositeKeyHash(columnHashCode, composer2, compositeKeyHashKey, composer2);
                    Updater.set(modifierKey, composer2, columnModifier);
                    // The state is read only after both nodes are open, so whichever branch runs
                    // places its group inside the column rather than beside it.
                    DetailState detailState = (DetailState) property2.getValue();
                    // Each detail state gets its own group key, so switching between loading,
                    // loaded and failed replaces the earlier content instead of reusing its slots.
                    if (Equality.areEqual(detailState, DetailLoading.INSTANCE)) {
                        composer2.startReplaceableGroup(207057419);
                        // While the detail is loading, the column holds only a progress indicator
                        // with an exact height of 240.
                        Placeholder.showProgress(SizeModifiers.exactHeight(companion, 240.0f), composer2, 6, 0);
                        composer2.endReplaceableGroup(false);
                    } else if (detailState instanceof DetailLoaded) {
                        composer2.startReplaceableGroup(207060175);
                        // Both the loaded and the failed branch pass imageHolder along with the
                        // value carried by their state, and 8 as the change bits.
                        DetailScreens.loadedContent(imageHolder, ((DetailLoaded) detailState).value, composer2, 8);
                        composer2.endReplaceableGroup(false);
                    } else {
                        // Any other DetailState still opens and closes a group before noMatch. In
                        // that case the method returns null instead of Unit.
                        if (!(detailState instanceof DetailFailed)) {
                            composer2.startReplaceableGroup(207055466);
                            composer2.endReplaceableGroup(false);
                            WhenBranches.noMatch();
                            return null;
                        }
                        composer2.startReplaceableGroup(207063012);
                        DetailScreens.failedContent(imageHolder, ((DetailFailed) detailState).value, composer2, 8);
                        composer2.endReplaceableGroup(false);
                    }
                    // These two closes with true match the two startReusableNode calls: the inner
                    // column closes first, then the outer box.
                    composer2.endReplaceableGroup(true);
                    composer2.endReplaceableGroup(true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label list: a remembered LabelState is refilled by the captured builder lambda on
            // every executing pass, then rendered with the captured LabelConfig.
            case 2:
                Function1 composableLambda8 = (Function1) this.firstCapture;
                LabelConfig labelConfig = (LabelConfig) this.secondCapture;
                LayoutScope layoutScope2 = (LayoutScope) obj;
                Composer composer3 = (Composer) obj2;
                int flags3 = ((Integer) obj3).intValue();
                if (composer3.shouldExecute(flags3 & 1, (flags3 & 17) != 16)) {
                    Object rememberedValue9 = composer3.rememberedValue();
                    if (rememberedValue9 == ComposerCompanion.empty) {
                        rememberedValue9 = new LabelState();
                        composer3.updateRememberedValue(rememberedValue9);
                    }
                    LabelState labelState = (LabelState) rememberedValue9;
                    // The LabelState is remembered once with no key, so its items would otherwise
                    // outlive a pass. Clearing them first lets composableLambda8 refill the list
                    // each time instead of appending duplicates.
                    labelState.items.clear();
                    // The builder runs on every executing pass, so the items it adds always come
                    // from the current captures, never from those of an earlier pass.
                    composableLambda8.invoke(labelState);
                    labelState.render(labelConfig, composer3, 0);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Filter chip: shows a string resource as a chip, marks it selected for the "all" key,
            // and passes it a remembered handler that wraps the captured lambda.
            case 3:
                String filterKey = (String) this.firstCapture;
                Function1 composableLambda9 = (Function1) this.secondCapture;
                ChipScope chipScope = (ChipScope) obj;
                Composer composer4 = (Composer) obj2;
                int flags4 = ((Integer) obj3).intValue();
                chipScope.getClass();
                if (composer4.shouldExecute(flags4 & 1, (flags4 & 17) != 16)) {
                    String stringResource = StringResources.stringResource(2131689617, composer4);
                    // The chip shows as selected only when the captured key is exactly "all",
                    // compared case-sensitively.
                    boolean equals = filterKey.equals("all");
                    boolean changedInstance = composer4.changedInstance(composableLambda9);
                    Object rememberedValue10 = composer4.rememberedValue();
                    // The click handler is rebuilt only when a different lambda instance is
                    // captured.
                    if (changedInstance || rememberedValue10 == ComposerCompanion.empty) {
                        // The handler wraps composableLambda9 and is handed to chip as a
                        // Function0. Keeping it remembered gives chip the same instance on every
                        // pass while the lambda is unchanged.
                        rememberedValue10 = new ClickHandler(composableLambda9, (byte) 16);
                        composer4.updateRememberedValue(rememberedValue10);
                    }
                    ComposeHelpers.chip(stringResource, null, equals, (Function0) rememberedValue10, composer4, 48);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Favourites list, the kind FavoritesScreen uses. A height-filling box shows progress,
            // an empty message, or a lazy column built from the ListState, in that order.
            case 4:
                PollingSource pollingSource = (PollingSource) this.firstCapture;
                Property property3 = (Property) this.secondCapture;
                BoxScope boxScope2 = (BoxScope) obj;
                Composer composer5 = (Composer) obj2;
                int flags5 = ((Integer) obj3).intValue();
                boxScope2.getClass();
                // FavoritesScreen passes 0 as flags, so the scope is always compared here. An
                // unchanged scope gives 0 | 2 = 2, and 2 & 19 = 2, which is not 18, so the body
                // runs. A changed scope gives 4, which also runs.
                if ((flags5 & 6) == 0) {
                    flags5 |= composer5.changedInstance(boxScope2) ? 4 : 2;
                }
                if (composer5.shouldExecute(flags5 & 1, (flags5 & 19) != 18)) {
                    ModifierCompanion companion2 = ModifierCompanion.INSTANCE;
                    // This box fills the height with a fraction of 1.0, unlike the width-filling
                    // box of case 1, and aligns its content to the top start.
                    Modifier align2 = FavoritesUtils.align(SizeModifiers.height(companion2, 1.0f), boxScope2);
                    MeasurePolicy of2 = BoxLayout.of(LayoutConstants.topStartAlignment, false);
                    int hashCode2 = Long.hashCode(composer5.compositeKey);
                    CompositionLocalMap currentCompositionLocalMap2 = composer5.currentCompositionLocalMap();
                    Modifier wrapRow2 = ComposeHelpers.wrapRow(composer5, align2);
                    ApplierHolder.applier.getClass();
                    composer5.startReusableNode();
                    if (composer5.inserting) {
                        composer5.apply(ComposerUpdaters.updateBlock);
                    } else {
                        composer5.useNode();
                    }
                    Updater.set(LayoutConstants.measurePolicyKey, composer5, of2);
                    Updater.set(LayoutConstants.densityKey, composer5, currentCompositionLocalMap2);
                    Integer hashCodeValue2 = hashCode2;
                    Updater.set(LayoutConstants.compositeKeyHashKey, composer5, hashCodeValue2);
                    Updater.updateKeyHash(composer5);
                    Updater.set(LayoutConstants.modifierKey, composer5, wrapRow2);
                    // Loading takes precedence: the progress indicator shows even when items are
                    // present. After that comes the empty message, and only then the list.
                    if (((ListState) property3.getValue()).loading) {
                        // FavoritesScreen's initial ListState, loading with no items, lands in
                        // this branch until the favourites flow emits its first list.
                        composer5.startReplaceableGroup(1617243120);
                        Placeholder.showProgress(null, composer5, 0, 1);
                        composer5.endReplaceableGroup(false);
                    } else if (((ListState) property3.getValue()).items.isEmpty()) {
                        composer5.startReplaceableGroup(1617245067);
                        // The empty message gets an icon, two resource strings and no action. The
                        // trailing 0 and 52 are passed as this call's change bits.
                        Placeholder.showMessage(ListIcons.emptyList(), StringResources.stringResource(2131689690, composer5), null, StringResources.stringResource(2131689689, composer5), null, null, composer5, 0, 52);
                        composer5.endReplaceableGroup(false);
                    } else {
                        composer5.startReplaceableGroup(1617253736);
                        // The padding value is 16 plus the density field read from
                        // LocalDensityKey; a field of 8 gives 24.
                        PaddingValues contentPadding = FavoritesUtils.contentPadding(16.0f + ((DensityValue) composer5.consume(LocalDensityKey.key)).density);
                        // The non-short-circuit | makes both change checks run on every pass, so
                        // each keeps its place in the slot order even when the first already
                        // reports a change.
                        boolean changedInstance2 = composer5.changedInstance(property3) | composer5.changed(pollingSource);
                        Object rememberedValue11 = composer5.rememberedValue();
                        if (changedInstance2 || rememberedValue11 == ComposerCompanion.empty) {
                            // The adapter is recreated when property3 or pollingSource changes, so
                            // the list always reads from the current pair.
                            rememberedValue11 = new ItemAdapter(property3, pollingSource, (byte) 25);
                            composer5.updateRememberedValue(rememberedValue11);
                        }
                        // The remembered adapter is passed as the column's content function and
                        // the computed padding as its content padding. The adapter is reused
                        // across passes while property3 and pollingSource stay the same.
                        CoroutineBuilders.lazyColumn(0, 507, null, null, null, null, (Function1) rememberedValue11, composer5, null, null, contentPadding, false);
                        composer5.endReplaceableGroup(false);
                    }
                    // There is only one close with true here because this case opens a single
                    // node, the box. Each branch opens and closes its own replaceable group before
                    // this point.
                    composer5.endReplaceableGroup(true);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // List action button: inside a lazy scope, shows an action button while the ListState
            // has items. The button's callback is built from the captured mutable property.
            case 5:
                MutableProperty mutableProperty = (MutableProperty) this.firstCapture;
                Property property4 = (Property) this.secondCapture;
                LazyScope lazyScope = (LazyScope) obj;
                Composer composer6 = (Composer) obj2;
                int flags6 = ((Integer) obj3).intValue();
                lazyScope.getClass();
                if (composer6.shouldExecute(flags6 & 1, (flags6 & 17) != 16)) {
                    // The action button appears only while the list has items. The empty branch
                    // still opens and closes its own group, so the two branches keep distinct
                    // keys.
                    if (!((Collection) ((ListState) property4.getValue()).items).isEmpty()) {
                        composer6.startReplaceableGroup(203325273);
                        boolean changedInstance3 = composer6.changedInstance(mutableProperty);
                        Object rememberedValue12 = composer6.rememberedValue();
                        if (changedInstance3 || rememberedValue12 == ComposerCompanion.empty) {
                            // The adapter wraps the mutable property and serves as the button's
                            // Function0. It is rebuilt only when a different property instance is
                            // captured, so the button keeps the same callback otherwise.
                            rememberedValue12 = new MutableAdapter(mutableProperty, (byte) 16);
                            composer6.updateRememberedValue(rememberedValue12);
                        }
                        ActionButtons.actionButton((Function0) rememberedValue12, null, false, null, null, ComposeHelpers.defaultSpacing, composer6, 1572864, 62);
                        composer6.endReplaceableGroup(false);
                    } else {
                        composer6.startReplaceableGroup(203557835);
                        composer6.endReplaceableGroup(false);
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Button: creates a button that calls the captured function. Its content is remembered
            // from the ContentHolder, and its text style is built from the current content style
            // local.
            case 6:
                Function0 composableLambda10 = (Function0) this.firstCapture;
                ContentHolder contentHolder = (ContentHolder) this.secondCapture;
                ContentScope contentScope = (ContentScope) obj;
                Composer composer7 = (Composer) obj2;
                int flags7 = ((Integer) obj3).intValue();
                contentScope.getClass();
                if (composer7.shouldExecute(flags7 & 1, (flags7 & 17) != 16)) {
                    // rememberLambda stores the content under its own fixed key. A new
                    // ContentAdapter over contentHolder is still allocated on every executing pass
                    // and handed to it.
                    ComposableContent rememberLambda = ComposableLambdas.rememberLambda(-884208014, new ContentAdapter(contentHolder, (byte) 17), composer7);
                    ComposableContent defaultContent = TextDefaults.defaultStyle;
                    ContentStyleKey contentStyleKey = LocalProvider.contentColor;
                    // The content style local is consumed three times: its color once and its
                    // alpha twice, once for the second style argument and once for the third.
                    Buttons.create(composableLambda10, rememberLambda, null, false, defaultContent, null, null, ComposeHelpers.textStyleOf(((ContentStyle) composer7.consume(contentStyleKey)).color, ((ContentStyle) composer7.consume(contentStyleKey)).alpha, ((ContentStyle) composer7.consume(contentStyleKey)).alpha, composer7, 248), null, null, composer7, 24624, 1900);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Two-line title: the title is drawn in the primary color on one line, and the
            // subtitle, if any, goes on a line below it.
            case 7:
                String title = (String) this.firstCapture;
                String subtitle = (String) this.secondCapture;
                TextScope textScope = (TextScope) obj;
                Composer composer8 = (Composer) obj2;
                int flags8 = ((Integer) obj3).intValue();
                textScope.getClass();
                if (composer8.shouldExecute(flags8 & 1, (flags8 & 17) != 16)) {
                    long j = Palette.primary;
                    // Palette.primary is kept in j so that the subtitle's 0.8 alpha copy derives
                    // from the same color as the title.
                    ColorSpec colorSpec = new ColorSpec(j);
                    long packInt = IconSources.packInt(13);
                    TextStyleValueImpl textStyleValueImpl = new TextStyleValueImpl(packInt);
                    FontSpec fontSpec = new FontSpec();
                    Texts.TextDisplay(title, null, new TextAppearance(colorSpec, textStyleValueImpl, fontSpec, null, 120), 1, composer8, 3072, 2);
                    // The second line is drawn only for a non-empty subtitle. It uses the primary
                    // color at 0.8 alpha and packInt(12) instead of the packInt(13) used for the
                    // first line.
                    if (subtitle.length() > 0) {
                        composer8.startReplaceableGroup(-1926832325);
                        long copyWithAlpha = Palette.copyWithAlpha(j, 0.8f);
                        ColorSpec colorSpec2 = new ColorSpec(copyWithAlpha);
                        long packInt2 = IconSources.packInt(12);
                        TextStyleValueImpl textStyleValueImpl2 = new TextStyleValueImpl(packInt2);
                        Texts.TextDisplay(subtitle, null, new TextAppearance(colorSpec2, textStyleValueImpl2, null, null, 124), 1, composer8, 3072, 2);
                        composer8.endReplaceableGroup(false);
                    } else {
                        // An empty subtitle still opens and closes a keyed group, so switching
                        // between no subtitle and a subtitle never reuses the other branch's
                        // slots.
                        composer8.startReplaceableGroup(-1926588510);
                        composer8.endReplaceableGroup(false);
                    }
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Recordings list, the kind RecordingsScreen.show uses: a RecordingsModel and the
            // Property holding its SubtitleState.
            case 8:
                RecordingsModel recordingsModel = (RecordingsModel) this.firstCapture;
                Property property5 = (Property) this.secondCapture;
                BoxScope boxScope3 = (BoxScope) obj;
                Composer composer9 = (Composer) obj2;
                int flags9 = ((Integer) obj3).intValue();
                boxScope3.getClass();
                // RecordingsScreen passes 0 as flags, so this comparison always runs. For a new
                // scope the flags become 0 | 4 = 4, and 4 & 19 = 4, which is not 18, so
                // shouldExecute gets 0 and true.
                if ((flags9 & 6) == 0) {
                    flags9 |= composer9.changedInstance(boxScope3) ? 4 : 2;
                }
                if (composer9.shouldExecute(flags9 & 1, (flags9 & 19) != 18)) {
                    ModifierCompanion companion3 = ModifierCompanion.INSTANCE;
                    Modifier align3 = FavoritesUtils.align(SizeModifiers.height(companion3, 1.0f), boxScope3);
                    MeasurePolicy of3 = BoxLayout.of(LayoutConstants.topStartAlignment, false);
                    int hashCode3 = Long.hashCode(composer9.compositeKey);
                    CompositionLocalMap currentCompositionLocalMap3 = composer9.currentCompositionLocalMap();
                    Modifier wrapRow3 = ComposeHelpers.wrapRow(composer9, align3);
                    ApplierHolder.applier.getClass();
                    composer9.startReusableNode();
                    if (composer9.inserting) {
                        composer9.apply(ComposerUpdaters.updateBlock);
                    } else {
                        composer9.useNode();
                    }
                    Updater.set(LayoutConstants.measurePolicyKey, composer9, of3);
                    Updater.set(LayoutConstants.densityKey, composer9, currentCompositionLocalMap3);
                    Integer hashCodeValue3 = hashCode3;
                    Updater.set(LayoutConstants.compositeKeyHashKey, composer9, hashCodeValue3);
                    Updater.updateKeyHash(composer9);
                    Updater.set(LayoutConstants.modifierKey, composer9, wrapRow3);
                    // The precedence matches the list screen: loading first, then the empty
                    // message, then the content.
                    if (((SubtitleState) property5.getValue()).loading) {
                        // Before the storage emits, RecordingsScreen's initial SubtitleState(true,
                        // empty) shows this progress indicator. Every mapped emission from
                        // RecordingsModel has loading false, so after that only the empty or list
                        // branch runs.
                        composer9.startReplaceableGroup(28688944);
                        Placeholder.showProgress(null, composer9, 0, 1);
                        composer9.endReplaceableGroup(false);
                    } else if (((SubtitleState) property5.getValue()).items.isEmpty()) {
                        composer9.startReplaceableGroup(28691099);
                        Placeholder.showMessage(SubtitleIcons.empty(), StringResources.stringResource(2131689878, composer9), null, StringResources.stringResource(2131689877, composer9), null, null, composer9, 0, 52);
                        composer9.endReplaceableGroup(false);
                    } else {
                        composer9.startReplaceableGroup(28700673);
                        // Bottom padding is the density field plus 16; with a field value of 8 it
                        // is 24. Left and right stay 16, and top stays 8.
                        float bottomPadding = ((DensityValue) composer9.consume(LocalDensityKey.key)).density + 16.0f;
                        PaddingValues paddingValues = new PaddingValues(16.0f, 8.0f, 16.0f, bottomPadding);
                        boolean changedInstance4 = composer9.changedInstance(property5) | composer9.changed(recordingsModel);
                        Object rememberedValue13 = composer9.rememberedValue();
                        if (changedInstance4 || rememberedValue13 == ComposerCompanion.empty) {
                            // The adapter is recreated when property5 or recordingsModel changes. The
                            // | keeps both checks running on every pass.
                            rememberedValue13 = new CollectionAdapter(property5, recordingsModel, (byte) 16);
                            composer9.updateRememberedValue(rememberedValue13);
                        }
                        // The remembered CollectionAdapter is the column's content function,
                        // holding both property5 and recordingsModel. The padding built just above
                        // is passed as the content padding.
                        CoroutineBuilders.lazyColumn(0, 507, null, null, null, null, (Function1) rememberedValue13, composer9, null, null, paddingValues, false);
                        composer9.endReplaceableGroup(false);
                    }
                    // This single close with true ends the box node, whichever of the three branch
                    // groups ran inside it.
                    composer9.endReplaceableGroup(true);
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // URL argument writer: for one argument's index, name and Parameter, it looks up that
            // name's values in the captured map. It then writes them into the captured UrlBuilder
            // as one path segment or as query pairs.
            case 9:
                Map map = (Map) this.firstCapture;
                UrlBuilder urlBuilder = (UrlBuilder) this.secondCapture;
                int index = ((Integer) obj).intValue();
                String name = (String) obj2;
                Parameter parameter = (Parameter) obj3;
                // getClass null-checks both arguments, so a null name or parameter throws
                // NullPointerException before the map is read.
                name.getClass();
                parameter.getClass();
                Object values = map.get(name);
                // The map must hold an entry for every name passed in. A missing name throws
                // NullPointerException here, before the URL builder is touched.
                values.getClass();
                // Each map value must be a List of String. Anything else throws ClassCastException
                // here or at the String casts below.
                List list = (List) values;
                // Excluded parameters, and indices for which isPathParameter is true, map to
                // ParameterType.QUERY; all others map to ParameterType.PATH. Only the ordinal is
                // used below: 0 writes one path segment, 1 writes query pairs, and any other value
                // ends in noMatch and returns null.
                int ordinal = ((parameter instanceof ExcludedParameter) || ((TypeAdapter) urlBuilder.converter).getTypeInfo().isPathParameter(index) ? ParameterType.QUERY : ParameterType.PATH).ordinal();
                // Ordinal 0 skips this block and reaches the single-value path branch at the
                // bottom. Ordinal 1 falls through the nested test into the query loop.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        WhenBranches.noMatch();
                        return null;
                    }
                    // Each value becomes its own query pair under the same name, in list order. An
                    // empty list adds nothing.
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        // A non-String element throws ClassCastException at its cast, after every
                        // earlier element has already been added as a query pair. For ["a", "b"]
                        // under name q, the pairs q=a and q=b are added in that order.
                        urlBuilder.addQueryParameter(name, (String) it.next());
                    }
                } else if (list.size() != 1) {
                    // A path argument needs exactly one value: an empty list or a list of two
                    // values both throw here, and the builder's path stays unchanged.
                    throw new IllegalArgumentException(("Expected one value for argument " + name + ", found " + list.size() + "values instead.").toString());
                } else {
                    // first returns the list's only element, because the size was just checked to
                    // be exactly 1.
                    String value = (String) ListUtils.first(list);
                    // The current path, a "/" separator and the single value are joined through
                    // appendPath, and the result replaces the stored path.
                    urlBuilder.path = PathUtils.appendPath((String) urlBuilder.path, "/", value);
                }
                return Unit.INSTANCE;
            // Search results: a box aligned in the caller's scope shows progress, a retry message,
            // a no-results message, or the results for the current ResultState.
            case 10:
                SearchViewModel searchViewModel = (SearchViewModel) this.firstCapture;
                Property property6 = (Property) this.secondCapture;
                BoxScope boxScope4 = (BoxScope) obj;
                Composer composer10 = (Composer) obj2;
                int flags11 = ((Integer) obj3).intValue();
                boxScope4.getClass();
                if ((flags11 & 6) == 0) {
                    flags11 |= composer10.changedInstance(boxScope4) ? 4 : 2;
                }
                if (composer10.shouldExecute(flags11 & 1, (flags11 & 19) != 18)) {
                    // The box gets only the alignment modifier, with no fill fraction, unlike the
                    // height-filling boxes of cases 4 and 8 and the width-filling box of case 1.
                    Modifier align4 = FavoritesUtils.align(ModifierCompanion.INSTANCE, boxScope4);
                    MeasurePolicy of4 = BoxLayout.of(LayoutConstants.topStartAlignment, false);
                    int hashCode4 = Long.hashCode(composer10.compositeKey);
                    CompositionLocalMap currentCompositionLocalMap4 = composer10.currentCompositionLocalMap();
                    Modifier wrapRow4 = ComposeHelpers.wrapRow(composer10, align4);
                    ApplierHolder.applier.getClass();
                    composer10.startReusableNode();
                    if (composer10.inserting) {
                        composer10.apply(ComposerUpdaters.updateBlock);
                    } else {
                        composer10.useNode();
                    }
                    Updater.set(LayoutConstants.measurePolicyKey, composer10, of4);
                    Updater.set(LayoutConstants.densityKey, composer10, currentCompositionLocalMap4);
                    Integer hashCodeValue4 = hashCode4;
                    Updater.set(LayoutConstants.compositeKeyHashKey, composer10, hashCodeValue4);
                    Updater.updateKeyHash(composer10);
                    Updater.set(LayoutConstants.modifierKey, composer10, wrapRow4);
                    // Progress replaces the screen only while loading with no tracks yet, so a
                    // reload keeps earlier results visible. Failure is checked before emptiness,
                    // so a failed search with no tracks shows the retry message, not the empty
                    // one.
                    if (((ResultState) property6.getValue()).loading && ((ResultState) property6.getValue()).tracks.isEmpty()) {
                        // With loading true and three tracks, this branch is passed over. If
                        // failed is false, the empty check also fails, and the last branch renders
                        // the three tracks while the reload continues.
                        composer10.startReplaceableGroup(773367256);
                        Placeholder.showProgress(null, composer10, 0, 1);
                        composer10.endReplaceableGroup(false);
                    } else if (((ResultState) property6.getValue()).failed) {
                        composer10.startReplaceableGroup(773369038);
                        ImageVector defaultIcon = FlowCreator.defaultIcon();
                        String stringResource2 = StringResources.stringResource(2131689669, composer10);
                        String stringResource3 = StringResources.stringResource(2131689668, composer10);
                        String stringResource4 = StringResources.stringResource(2131689525, composer10);
                        boolean changed9 = composer10.changed(searchViewModel);
                        Object rememberedValue14 = composer10.rememberedValue();
                        if (changed9 || rememberedValue14 == ComposerCompanion.empty) {
                            // The retry reference is remembered against searchViewModel and
                            // rebuilt only when that view model changes.
                            RetryFunctionRef retryFunctionRef = new RetryFunctionRef(0, searchViewModel, SearchViewModel.class, "retry", "retry()V", 0, (byte) 0);
                            composer10.updateRememberedValue(retryFunctionRef);
                            rememberedValue14 = retryFunctionRef;
                        }
                        Placeholder.showMessage(defaultIcon, stringResource2, null, stringResource3, stringResource4, (Function0) ((FunctionReferenceMarker) rememberedValue14), composer10, 0, 4);
                        composer10.endReplaceableGroup(false);
                    } else if (((ResultState) property6.getValue()).tracks.isEmpty()) {
                        composer10.startReplaceableGroup(773381632);
                        ImageVector searchOff = IconSources.searchOff;
                        if (searchOff == null) {
                            // Builds the rounded "search off" icon once and caches it
                            ImageVectorBuilder iconBuilder = new ImageVectorBuilder("Rounded.SearchOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int fillType = FillTypes.defaultType;
                            long black = Palette.black;
                            SolidColor lensFill = new SolidColor(black);
                            // Coordinates are in the 24 by 24 viewport given to the builder. The
                            // lens and the cross are separate paths, each added with its own black
                            // SolidColor.
                            PathBuilder lensPath = new PathBuilder((byte) 5);
                            lensPath.moveTo(15.5f, 14.0f);
                            lensPath.horizontalLineToRelative(-0.79f);
                            lensPath.lineToRelative(-0.28f, -0.27f);
                            lensPath.curveToRelative(1.2f, -1.4f, 1.82f, -3.31f, 1.48f, -5.34f);
                            lensPath.curveToRelative(-0.47f, -2.78f, -2.79f, -4.99f, -5.58f, -5.34f);
                            lensPath.curveTo(6.54f, 2.58f, 3.3f, 5.38f, 3.03f, 9.0f);
                            lensPath.horizontalLineToRelative(2.02f);
                            lensPath.curveToRelative(0.24f, -2.12f, 1.92f, -3.8f, 4.06f, -3.98f);
                            lensPath.curveTo(11.65f, 4.8f, 14.0f, 6.95f, 14.0f, 9.5f);
                            lensPath.curveToRelative(0.0f, 2.49f, -2.01f, 4.5f, -4.5f, 4.5f);
                            lensPath.curveToRelative(-0.17f, 0.0f, -0.33f, -0.03f, -0.5f, -0.05f);
                            lensPath.lineToRelative(0.0f, 2.02f);
                            lensPath.curveToRelative(0.0f, 0.0f, 0.0f, 0.0f, 0.01f, 0.01f);
                            lensPath.curveToRelative(1.8f, 0.13f, 3.47f, -0.47f, 4.72f, -1.55f);
                            lensPath.lineTo(14.0f, 14.71f);
                            lensPath.verticalLineToRelative(0.79f);
                            lensPath.lineToRelative(4.25f, 4.25f);
                            lensPath.curveToRelative(0.41f, 0.41f, 1.08f, 0.41f, 1.49f, 0.0f);
                            lensPath.lineToRelative(0.0f, 0.0f);
                            lensPath.curveToRelative(0.41f, -0.41f, 0.41f, -1.08f, 0.0f, -1.49f);
                            lensPath.lineTo(15.5f, 14.0f);
                            lensPath.close();
                            // Each path is added with its own fill, so the lens and the cross stay
                            // two separate shapes inside the one ImageVector.
                            ImageVectorBuilder.addPath(iconBuilder, (ArrayList) lensPath.nodes, lensFill);
                            SolidColor crossFill = new SolidColor(black);
                            PathBuilder crossPath = new PathBuilder((byte) 5);
                            crossPath.moveTo(6.12f, 11.17f);
                            crossPath.lineTo(4.0f, 13.29f);
                            crossPath.lineToRelative(-2.12f, -2.12f);
                            crossPath.curveToRelative(-0.2f, -0.2f, -0.51f, -0.2f, -0.71f, 0.0f);
                            crossPath.lineToRelative(0.0f, 0.0f);
                            crossPath.curveToRelative(-0.2f, 0.2f, -0.2f, 0.51f, 0.0f, 0.71f);
                            crossPath.lineTo(3.29f, 14.0f);
                            crossPath.lineToRelative(-2.12f, 2.12f);
                            crossPath.curveToRelative(-0.2f, 0.2f, -0.2f, 0.51f, 0.0f, 0.71f);
                            crossPath.lineToRelative(0.0f, 0.0f);
                            crossPath.curveToRelative(0.2f, 0.2f, 0.51f, 0.2f, 0.71f, 0.0f);
                            crossPath.lineTo(4.0f, 14.71f);
                            crossPath.lineToRelative(2.12f, 2.12f);
                            crossPath.curveToRelative(0.2f, 0.2f, 0.51f, 0.2f, 0.71f, 0.0f);
                            crossPath.lineToRelative(0.0f, 0.0f);
                            crossPath.curveToRelative(0.2f, -0.2f, 0.2f, -0.51f, 0.0f, -0.71f);
                            crossPath.lineTo(4.71f, 14.0f);
                            crossPath.lineToRelative(2.12f, -2.12f);
                            crossPath.curveToRelative(0.2f, -0.2f, 0.2f, -0.51f, 0.0f, -0.71f);
                            crossPath.lineToRelative(0.0f, 0.0f);
                            crossPath.curveTo(6.63f, 10.98f, 6.32f, 10.98f, 6.12f, 11.17f);
                            crossPath.close();
                            ImageVectorBuilder.addPath(iconBuilder, (ArrayList) crossPath.nodes, crossFill);
                            searchOff = iconBuilder.build();
                            // Storing the built icon in the static field means the path code runs
                            // only on a pass that finds it null; every later pass, in any
                            // instance, reuses it.
                            IconSources.searchOff = searchOff;
                        }
                        // The no-results message passes only the icon and one resource string; the
                        // other text and action arguments are null.
                        Placeholder.showMessage(searchOff, StringResources.stringResource(2131689882, composer10), null, null, null, null, composer10, 0, 60);
                        composer10.endReplaceableGroup(false);
                    } else {
                        composer10.startReplaceableGroup(773387080);
                        // The whole ResultState is passed, so the results content still sees the
                        // loading and failed flags as well as the tracks, for example while a
                        // reload is in progress.
                        ResultContent.render((ResultState) property6.getValue(), searchViewModel, composer10, 64);
                        composer10.endReplaceableGroup(false);
                    }
                    composer10.endReplaceableGroup(true);
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Typeface span: resolves the run's font through the cache's loader and sets a
            // typeface span over the range from start to end on the captured Spannable.
            case 11:
                Spannable spannable = (Spannable) this.firstCapture;
                FontCache fontCache = (FontCache) this.secondCapture;
                SpanStyleRun spanStyleRun = (SpanStyleRun) obj;
                int start = ((Integer) obj2).intValue();
                int end = ((Integer) obj3).intValue();
                // A null family is passed to resolve unchanged. Only weight, style and synthesis
                // get fallback values below.
                FontFamily fontFamily = spanStyleRun.family;
                FontWeight fontWeight = spanStyleRun.weight;
                // Missing attributes fall back before resolving: weight becomes FontWeight.Normal,
                // style becomes 0, and synthesis becomes 65535.
                if (fontWeight == null) {
                    fontWeight = FontWeight.Normal;
                }
                FontStyle fontStyle = spanStyleRun.style;
                int style = fontStyle != null ? fontStyle.value : 0;
                FontSynthesis fontSynthesis = spanStyleRun.synthesis;
                int synthesis = fontSynthesis != null ? fontSynthesis.value : 65535;
                // The casts to FontCacheResolver and then to FontLoader throw ClassCastException
                // if the cache holds other types, before resolve is called.
                FontCacheResolver fontCacheResolver = (FontCacheResolver) fontCache.resolver;
                LoadedFont resolve = ((FontLoader) fontCacheResolver.loader).resolve(fontFamily, fontWeight, style, synthesis);
                Typeface typeface;
                if (resolve instanceof LoadedFont) {
                    // A resolved font must carry a typeface; a null one throws here before any
                    // span is set.
                    Object loadedTypeface = resolve.typeface;
                    loadedTypeface.getClass();
                    typeface = (Typeface) loadedTypeface;
                } else {
                    // When the font is not ready, a new pending entry is pushed in front of the
                    // existing chain and keeps a link to the previous head. Its value is used as
                    // the typeface now and must be non-null, or getClass throws.
                    ComposerAdapter composerAdapter = fontCacheResolver.pending;
                    ComposerAdapter composerAdapter2 = new ComposerAdapter(resolve, composerAdapter);
                    fontCacheResolver.pending = composerAdapter2;
                    Object pendingValue = composerAdapter2.value;
                    pendingValue.getClass();
                    typeface = (Typeface) pendingValue;
                }
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either end of the range from start
                // to end does not take this typeface.
                spannable.setSpan(new CustomTypefaceSpan(typeface, (byte) 1), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return Unit.INSTANCE;
            default:
                // The third argument is only unboxed and otherwise ignored. The group opened below
                // must be closed before the Modifier is returned.
                ScreenScope screenScope = (ScreenScope) this.firstCapture;
                EventSink eventSink = (EventSink) this.secondCapture;
                Modifier modifier = (Modifier) obj;
                Composer composer11 = (Composer) obj2;
                ((Integer) obj3).getClass();
                composer11.startReplaceableGroup(-102778667);
                Object rememberedValue15 = composer11.rememberedValue();
                Object emptyMarker = ComposerCompanion.empty;
                // The coroutine scope and the mutable holder are remembered without keys, so the
                // adapter and the pointer handler keep sharing the same instances across passes.
                if (rememberedValue15 == emptyMarker) {
                    rememberedValue15 = AnimationRunner.rememberCoroutineScope(composer11);
                    composer11.updateRememberedValue(rememberedValue15);
                }
                CoroutineScope coroutineScope = (CoroutineScope) rememberedValue15;
                Object rememberedValue16 = composer11.rememberedValue();
                if (rememberedValue16 == emptyMarker) {
                    // The holder starts out holding null. The adapter and the pointer handler
                    // below both receive this same remembered instance.
                    rememberedValue16 = PointerUtils.mutableOf(null);
                    composer11.updateRememberedValue(rememberedValue16);
                }
                MutableProperty mutableProperty2 = (MutableProperty) rememberedValue16;
                // Unlike the two keyless slots above, this holder comes from PointerUtils.remember
                // with screenScope on every pass. The handler is rebuilt whenever that call
                // returns a different instance.
                MutableProperty remember = PointerUtils.remember(screenScope, composer11);
                boolean changedInstance5 = composer11.changedInstance(eventSink);
                Object rememberedValue17 = composer11.rememberedValue();
                // The adapter passed to the effect is rebuilt only when a different eventSink
                // instance is captured.
                if (changedInstance5 || rememberedValue17 == emptyMarker) {
                    rememberedValue17 = new CollectionAdapter(mutableProperty2, eventSink, (byte) 27);
                    composer11.updateRememberedValue(rememberedValue17);
                }
                // The effect receives eventSink together with the remembered adapter, which holds
                // the shared mutableProperty2 and eventSink.
                AnimationRunner.effect(eventSink, (Function1) rememberedValue17, composer11);
                // The pointer handler is rebuilt when the coroutine scope, eventSink or the holder
                // from remember changes. The | operators keep all three checks running on every
                // pass.
                boolean changed10 = composer11.changed(coroutineScope) | composer11.changedInstance(eventSink) | composer11.changedInstance(remember);
                Object rememberedValue18 = composer11.rememberedValue();
                if (changed10 || rememberedValue18 == emptyMarker) {
                    PointerHandler pointerHandler = new PointerHandler(coroutineScope, mutableProperty2, eventSink, remember);
                    composer11.updateRememberedValue(pointerHandler);
                    rememberedValue18 = pointerHandler;
                }
                // The returned modifier starts from ModifierCompanion.INSTANCE. It carries
                // eventSink and the remembered handler through Pointer.pointerInput.
                Modifier pointerInput = Pointer.pointerInput(ModifierCompanion.INSTANCE, eventSink, (PointerInputEventHandler) rememberedValue18);
                // The close comes after every remembered read and after pointerInput, so all slots
                // this case reads lie inside its one replaceable group.
                composer11.endReplaceableGroup(false);
                return pointerInput;
        }
    }
}
