/*
 * Implements one Function3 whose invoke picks a body by the byte switchId (cases 0 through 15 plus
 * a default) and runs it against the captured object. The bodies cover Compose content (button
 * labels, subtitle lines, an error row with a retry button), a text field selection update, a
 * mutex owner reset, track-change handling for a playback service, URL template parameter
 * building, label lookups, a baseline-reporting measure and a magnifier modifier. Both fields are
 * fixed at construction and never change. Each branch casts captured and the arguments to its own
 * types, so the id and the captured object must be paired by the caller.
 */
package unnamed;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import ru.evnotec.mobile.core.player.PlaybackService;
import ru.evnotec.mobile.R;

/**
 * Three-argument function whose body is chosen by {@code switchId}; {@code captured} holds the
 * value the selected body works on.
 */
public final class SwitchLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Any value outside 0 to 15 reaches the default branch, which expects captured to be a
     * SavingForm.
     */
    public final byte switchId;
    /**
     * Each branch casts this to a different type; a value whose type does not match the branch for
     * switchId makes invoke throw ClassCastException.
     */
    public final Object captured;

    /**
     * Fixes switchId at 5, so invoke runs the branch that clears the MutexImpl owner field.
     */
    public SwitchLambda(MutexImpl captured, OwnerResetMarker unusedFlag) {
        switchId = 5;
        this.captured = captured;
    }

    /**
     * The three arguments mean different things per branch: composable branches read p2 as the
     * Composer and p3 as the changed flags, while other branches read p1 to p3 as data. Most
     * branches return Unit, but case 2 returns a Boolean, cases 11 and 12 a String, case 13 a
     * layout result and case 15 a Modifier.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        byte switchId = this.switchId;
        // Used only by case 6; it stays 0 unless a recording exists and the computed elapsed time
        // is not negative.
        long elapsedMs = 0L;
        Object result = null;
        // Case 2's result; it becomes true only on the path that replaces the selection.
        boolean changed = false;
        switch (switchId) {
            case 0:
                {
                    AuthFormState state = (AuthFormState) this.captured;
                    Composer composer = (Composer) p2;
                    int changedFlags = (Integer) p3;
                    // The second argument is false only when bit 4 of the flags is set and bit 0
                    // is clear: 16 gives false, while 0 or 17 give true.
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                        // While loadingState holds true, a progress indicator is drawn in place of
                        // the label.
                        if ((Boolean) ((MutableState) state.loadingState).getValue()) {
                            // Each branch opens a group with its own key and closes it with
                            // endGroup(false) before the branch ends.
                            composer.startReplaceGroup(1217614470);
                            SkeletonComponents.progress(SizeModifiers.size(EmptyModifier.INSTANCE, 22.0F), 0L, 2.0F, 0L, 0, 0.0F, composer, 390, 58);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(1217719839);
                            // The text resource depends on state.modeState: SIGN_IN picks one string, and
                            // every other value picks the other.
                            TextComposables.text(StringResources.stringResource((AuthMode) ((MutableState) state.modeState).getValue() == AuthMode.SIGN_IN ? R.string.action_log_in : R.string.action_register, composer), null,
                                    0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                            composer.endGroup(false);
                        }
                    } else {
                        // When composition is skipped, the group's earlier content is left as it
                        // was.
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // Only p1 is read: the throwable is passed straight to the captured function,
                    // and p2 and p3 are ignored.
                    Function1<Object, Object> handler = (Function1<Object, Object>) this.captured;
                    Throwable cause = (Throwable) p1;
                    handler.invoke(cause);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    // Both reset paths below put the selection manager's handle state back to
                    // None.
                    HandleState handleState = HandleState.None;
                    LegacyTextFieldState state = (LegacyTextFieldState) this.captured;
                    int start = (Integer) p1;
                    int end = (Integer) p2;
                    boolean relativeToOriginal = (Boolean) p3;
                    // Positions relative to the original are used as given; otherwise both pass
                    // through state.offsetMapping.originalToTransformed.
                    if (!relativeToOriginal) {
                        start = state.offsetMapping.originalToTransformed(start);
                    }
                    if (!relativeToOriginal) {
                        end = state.offsetMapping.originalToTransformed(end);
                    }
                    // Without focus nothing is changed and false is returned.
                    if (state.hasFocus) {
                        long selection = state.value.selection;
                        // Selection start and end are packed into the high and low 32 bits.
                        if (start != (int) (selection >> 32) || end != (int) (selection & 0xffffffffL)) {
                            // The range must lie between 0 and the text length. Out-of-range input
                            // calls showToolbar(false) and updateHandleState(None) on the manager and returns false.
                            if (Math.min(start, end) >= 0 && Math.max(start, end) <= state.value.annotatedString.text.length()) {
                                // A non-empty range given in transformed positions enters
                                // selection mode; a collapsed range, or any range relative to the
                                // original, hides the toolbar and clears the handles.
                                if (!relativeToOriginal && start != end) {
                                    state.selectionManager.enterSelectionMode(true);
                                } else {
                                    TextFieldSelectionManager manager = state.selectionManager;
                                    manager.showToolbar(false);
                                    manager.updateHandleState(handleState);
                                }
                                // The new value keeps state.value.annotatedString and replaces only the selection;
                                // true is returned only on this path.
                                state.input.onValueChange.invoke(new TextFieldValue(state.value.annotatedString, TextRanges.of(start, end), null));
                                changed = true;
                            } else {
                                TextFieldSelectionManager manager = state.selectionManager;
                                manager.showToolbar(false);
                                manager.updateHandleState(handleState);
                            }
                        }
                    }
                    return changed;
                }
            case 3:
                {
                    // The pointer change's c field is read as a packed long, and p1 and p3 are not
                    // used.
                    Function1<Object, Object> callback = (Function1<Object, Object>) this.captured;
                    PointerInputChange current = (PointerInputChange) p2;
                    // Only p2 is used, and its c field is forwarded wrapped in an Offset.
                    long position = current.c;
                    callback.invoke(new Offset(position));
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    ContentSlot state = (ContentSlot) this.captured;
                    Composer composer = (Composer) p2;
                    int changedFlags = (Integer) p3;
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                        // Only state.content is composed, passed with no extra flags.
                        ButtonComposables.content(state.content, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    MutexImpl mutex = (MutexImpl) this.captured;
                    // The owner field is cleared before unlock(null) is called on the same object.
                    MutexImpl.ownerUpdater.set(mutex, null);
                    mutex.unlock(null);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    // The arguments carry the station, the track and the optional page for the
                    // track that just started.
                    PlaybackService service = (PlaybackService) this.captured;
                    NowPlayingStation session = (NowPlayingStation) p1;
                    NowPlayingTrack track = (NowPlayingTrack) p2;
                    NowPlayingPage metadata = (NowPlayingPage) p3;
                    // capture and lastFm must be set before this runs. Otherwise
                    // Intrinsics.throwUninitializedPropertyAccessException throws.
                    StreamRecorder capture = service.capture;
                    if (capture == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("capture");
                        throw null;
                    }
                    // This text is both the new entry's title and the key used to find an existing
                    // entry in the recording.
                    String title = track.displayText();
                    String extra;
                    // Without metadata, extra stays null, so any matching entry below is left
                    // unchanged.
                    if (metadata != null) {
                        extra = metadata.artworkAt(100);
                    } else {
                        extra = null;
                    }
                    // Holding stateLock makes the elapsed-time read, the fileSink assignment and
                    // the entry list update one step for every other holder of that lock.
                    synchronized (capture.stateLock) {
                        long offset = ((RecorderState) capture.stateFlow.getValue()).lastFlush;
                        Recording recording = capture.currentRecording;
                        if (recording != null) {
                            // Elapsed is the current time minus lastFlush minus recording.a; e.g.
                            // a current time of 10000 with lastFlush 2000 and recording.a 5000
                            // gives 3000.
                            long elapsed = System.currentTimeMillis() - offset - recording.a;
                            if (elapsed >= 0L) {
                                elapsedMs = elapsed;
                            }
                        }
                        // fileSink is replaced on every call, even when there is no current
                        // recording.
                        FileSink entry = capture.fileSink = new FileSink(elapsedMs, title, extra);
                        if (recording != null) {
                            ArrayList entries = (ArrayList) recording.d;
                            // The iterator starts past the last element, so previous() walks the
                            // list from the end.
                            ListIterator iterator = entries.listIterator(entries.size());
                            int index;
                            // Find the last entry with the same title.
                            while (true) {
                                if (!iterator.hasPrevious()) {
                                    index = -1;
                                    break;
                                }
                                if (Intrinsics.areEqual(((FileSink) iterator.previous()).getTitle(), title)) {
                                    // After previous(), nextIndex() is the index of the element
                                    // just returned; a match on the last of four entries gives 3.
                                    index = iterator.nextIndex();
                                    break;
                                }
                            }
                            // A title already in the list is never added twice; it is rewritten
                            // through FileSink.copy only when extra is present, and a title not
                            // found is appended.
                            if (index >= 0) {
                                if (extra != null) {
                                    ArrayList existing = (ArrayList) recording.d;
                                    existing.set(index, FileSink.copy((FileSink) existing.get(index), extra, 3));
                                }
                            } else {
                                ((ArrayList) recording.d).add(entry);
                            }
                        }
                    }
                    // lastFm is checked only after the recording update, so a missing lastFm
                    // throws after fileSink has already been replaced.
                    LastFmClient lastFm = service.lastFm;
                    if (lastFm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lastFm");
                        throw null;
                    }
                    lastFm.trackStarted((TrackName) track);
                    // Session, track and metadata are handed to CoroutineBuilders.launch with service.y.
                    CoroutineBuilders.launch(service.scope, null, new HistoryInsertTask(service, session, track, metadata, null, (byte) 13), 3);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    SubtitleRow item = (SubtitleRow) this.captured;
                    Composer composer = (Composer) p2;
                    int changedFlags = (Integer) p3;
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                        // The two paths open groups with different keys, so null and non-null
                        // subtitles compose in separate groups; the null group stays empty.
                        String subtitle = item.subtitle;
                        if (subtitle == null) {
                            composer.startReplaceGroup(-2035735639);
                        } else {
                            composer.startReplaceGroup(-2035735638);
                            TextLines.line(subtitle, null, composer, 0);
                        }
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    // p1 is the element index, p2 the element name and p3 its serial kind.
                    UrlTemplate builder = (UrlTemplate) this.captured;
                    int index = (Integer) p1;
                    String name = (String) p2;
                    SerialKind type = (SerialKind) p3;
                    // ListKind types and indexes flagged by isElementOptional(index) select QUERY; all others select
                    // PATH.
                    int ordinal = (!(type instanceof ListKind) && !((DescribedSerializer) builder.serializer).descriptor().isElementOptional(index) ? ParameterType.PATH : ParameterType.QUERY)
                            .ordinal();
                    // Ordinal 0 joins builder.path, "/" and the braced name through StringJoins.concat, and
                    // ordinal 1 passes name and "{name}" to addQueryParameter. Any other ordinal throws
                    // NoWhenBranchMatchedException.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new NoWhenBranchMatchedException();
                        }
                        // For a name of id, this adds query parameter id with the value {id}.
                        builder.addQueryParameter(name, "{" + name + "}");
                    } else {
                        String placeholder = StringJoins.concat("{", name, "}");
                        // For a path of /users and a name of id, the path becomes /users/{id}.
                        builder.path = StringJoins.concat((String) builder.path, "/", placeholder);
                    }
                    result = Unit.INSTANCE;
                    return result;
                }
            case 9:
                {
                    Retryable viewModel = (Retryable) this.captured;
                    Composer composer = (Composer) p2;
                    int changedFlags = (Integer) p3;
                    // This branch lays out the row node directly: it opens a reusable node, sets
                    // its properties, composes the children and closes the node.
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                        pt alignment = BiasAlignment.START;
                        Modifier modifier = EmptyModifier.INSTANCE;
                        Modifier padded = FavoritesUtils.paddingSymmetric(modifier, 16.0F, 8.0F);
                        ff4 measurePolicy = RowLayouts.measurePolicy(Arrangements.start, alignment, composer, 48);
                        int hashCode = Long.hashCode(composer.compoundKeyHash);
                        ms3 locals = composer.currentCompositionLocalMap();
                        Modifier materialized = composer.materialize(padded);
                        ValueFactory factory = LayoutNodeFactory.Constructor;
                        // A new node is created only while inserting; otherwise the existing node
                        // in the slot is reused.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        // The measure policy, locals, key hash and modifier are written to the
                        // node before any children are composed.
                        Updater.set(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy);
                        Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, locals);
                        Integer integer = hashCode;
                        Updater.set(ComposeUiNode.SetCompositeKeyHash, composer, integer);
                        Updater.updateKeyHash(composer);
                        Updater.set(ComposeUiNode.SetModifier, composer, materialized);
                        ImageVectorData icon = ImageComposables.warningIcon();
                        e11 colorsKey = Theme.colors;
                        // The warning icon and the message text below both take errorColor from
                        // the theme colors.
                        IconComposables.icon(icon, null, null, ((ColorScheme) composer.consume(colorsKey)).errorColor, composer, 48, 4);
                        String message = StringResources.stringResource(R.string.load_failed, composer);
                        TextStyleState textStyle = ((Typography) composer.consume(Theme.typography)).bodyMedium;
                        long color = ((ColorScheme) composer.consume(colorsKey)).errorColor;
                        TextComposables.text(message, FavoritesUtils.padding(modifier, 12.0F, 0.0F, 0.0F, 0.0F, 14).then(new rf2(1.0F, true)), color, null, 0L, null, 0L,
                                null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131064);
                        // The retry reference is cached in the composer and rebuilt only when
                        // viewModel changes or the slot still holds ComposerEmpty.
                        boolean viewModelChanged = composer.changedInstance(viewModel);
                        Object retry = composer.rememberedValue();
                        if (viewModelChanged || retry == ComposerEmpty.INSTANCE) {
                            // The reference targets the retry method of the captured Retryable.
                            RetryReference retryReference = new RetryReference(0, viewModel, Retryable.class, "retry", "retry()V", 0, (byte) 1);
                            composer.updateRememberedValue(retryReference);
                            retry = retryReference;
                        }
                        // The remembered retry reference is the button's first argument, and
                        // RetryButton.content fills the button.
                        ButtonComposables.button((Function0<Object>) (FunctionReferenceMarker) retry, null, false, null, null, null, RetryButton.content, composer, 805306368, 510);
                        // This branch closes with endNode(true), unlike the endGroup(false) used after the startReplaceGroup
                        // groups.
                        composer.endNode(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    PlainAction target = (PlainAction) this.captured;
                    // Runs the captured action and ignores all three arguments.
                    target.run();
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    // p1 indexes this list, and the chosen item's ordinal picks the label.
                    List options = (ImmutableList) this.captured;
                    int index = (Integer) p1;
                    Composer composer = (Composer) p2;
                    composer.startReplaceGroup(1807851145);
                    // Ordinals 0, 1 and 2 each pick a string resource; any other ordinal throws
                    // NoWhenBranchMatchedException.
                    int ordinal = ((ThemeMode) options.get(index)).ordinal();
                    int stringRes;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw new NoWhenBranchMatchedException();
                            }
                            // For example, an item with ordinal 1 yields theme_light and ordinal 2
                            // yields theme_dark.
                            stringRes = R.string.theme_dark;
                        } else {
                            stringRes = R.string.theme_light;
                        }
                    } else {
                        stringRes = R.string.theme_system;
                    }
                    result = StringResources.stringResource(stringRes, composer);
                    composer.endGroup(false);
                    return result;
                }
            case 12:
                {
                    // The item at index p1 is the single format argument; items of 5 and 10 with
                    // index 1 format duration_minutes with 10.
                    Object[] formatArgs = new Object[1];
                    List items = (List) this.captured;
                    int index = (Integer) p1;
                    Composer composer = (Composer) p2;
                    composer.startReplaceGroup(1743942917);
                    formatArgs[0] = items.get(index);
                    String label = StringResources.formatString(R.string.duration_minutes, formatArgs, composer);
                    composer.endGroup(false);
                    return label;
                }
            case 13:
                {
                    OrientedIndicator indicator = (OrientedIndicator) this.captured;
                    MeasureScope scope = (MeasureScope) p1;
                    // The child is measured with the constraints value passed as p3, and its size
                    // becomes the layout size.
                    Placeable placeable = ((Measurable) p2).measure(((Constraints) p3).value);
                    // When Dp.equals accepts the NaN pair, the offset is half the placeable's width for
                    // Vertical and half its height otherwise, using integer division: 41 gives 20.
                    int offset = Dp.equals(Float.NaN, Float.NaN) ? indicator.orientation == Orientation.Vertical ? placeable.width / 2 : placeable.height / 2 : scope.roundToPx(Float.NaN);
                    int width = placeable.width;
                    int height = placeable.height;
                    // The computed offset is reported as the FirstBaseline alignment line of this
                    // layout.
                    Map alignmentLines = Collections.singletonMap(AlignmentLines.FirstBaseline, offset);
                    return scope.layout(width, height, alignmentLines, new EmptyPlacement(placeable, (byte) 13));
                }
            case 14:
                {
                    String text = (String) this.captured;
                    Composer composer = (Composer) p2;
                    int changedFlags = (Integer) p3;
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                        // Draws the captured string with every other text parameter left at its
                        // default.
                        TextComposables.text(text, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    TextFieldSelectionManager manager = (TextFieldSelectionManager) this.captured;
                    Modifier modifier = (Modifier) p1;
                    Composer composer = (Composer) p2;
                    // The rememberedValue reads below must stay in this order, because remembered
                    // slots are matched by position in the group.
                    composer.startReplaceGroup(1980580247);
                    DensityImpl density = (DensityImpl) composer.consume(AndroidCompositionLocals.LocalDensity);
                    Object sizeState = composer.rememberedValue();
                    ComposerEmpty empty = ComposerEmpty.INSTANCE;
                    // The size state starts as IntSize(0), is created once for this slot and then
                    // kept across recompositions.
                    if (sizeState == empty) {
                        sizeState = new SnapshotMutableStateImpl(new IntSize(0L));
                        composer.updateRememberedValue(sizeState);
                    }
                    SnapshotMutableStateImpl size = (SnapshotMutableStateImpl) sizeState;
                    boolean managerChanged = composer.changedInstance(manager);
                    Object positionSource = composer.rememberedValue();
                    // The position source is rebuilt whenever the manager instance changes, and it
                    // shares the size state with the size callback.
                    if (managerChanged || positionSource == empty) {
                        positionSource = new UnregisterCallbackBlock(manager, size, (byte) 23);
                        composer.updateRememberedValue(positionSource);
                    }
                    Function0<Object> positionProvider = (Function0<Object>) positionSource;
                    boolean densityChanged = composer.changed(density);
                    Object sizeSource = composer.rememberedValue();
                    // The size callback is rebuilt when the density changes.
                    if (densityChanged || sizeSource == empty) {
                        sizeSource = new MagnifierSizeCallback(density, size, (byte) 1);
                        composer.updateRememberedValue(sizeSource);
                    }
                    Function1<Object, Object> sizeCallback = (Function1<Object, Object>) sizeSource;
                    // The magnifier element is added after any modifiers already on the incoming
                    // chain.
                    Modifier modified = modifier.then(new MagnifierElement(positionProvider, sizeCallback));
                    composer.endGroup(false);
                    return modified;
                }
            default:
                {
                    // Covers every switchId other than 0 to 15 and shows a progress indicator
                    // while saving holds true, otherwise the save label.
                    SavingForm state = (SavingForm) this.captured;
                    Composer composer = (Composer) p2;
                    int changedFlags = (Integer) p3;
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                        if ((Boolean) state.saving.getValue()) {
                            composer.startReplaceGroup(-1132708833);
                            SkeletonComponents.progress(SizeModifiers.size(EmptyModifier.INSTANCE, 22.0F), 0L, 2.0F, 0L, 0, 0.0F, composer, 390, 58);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-1132597512);
                            TextComposables.text(StringResources.stringResource(R.string.action_save, composer), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                    composer, 0, 0, 262142);
                            composer.endGroup(false);
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Pairs any captured object with a branch id, unchecked; captured must be the type that branch
     * casts it to, or invoke throws.
     */
    public SwitchLambda(Object captured, byte switchId) {
        this.switchId = switchId;
        this.captured = captured;
    }
}
