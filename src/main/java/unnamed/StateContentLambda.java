/*
 * A four-argument function object that holds three captured values and draws one of two pieces of
 * UI, chosen by tag. Tag 0 draws the account panel for an auth state: a prompt and login button, a
 * spinner, a pending notice with an action, or the user's name with account and logout entries.
 * Any other tag draws a reorderable row's surface, which lifts while it is dragged. Both bodies
 * follow the same pattern. They first merge the caller's change bits with the composer's own
 * comparisons. They then draw only when shouldRun allows it, and otherwise skip the group. Every
 * group they start is ended on the same path.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class StateContentLambda implements Function4<Object, Object, Object, Object, Object> {
    public final Object captured3;

    public final Object captured2;

    public final Object captured1;

    public final byte tag;

    public StateContentLambda(Object captured1, Object captured2, Object captured3, byte tag) {
        this.tag = tag;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    @Override
    public final Object invoke(Object scope, Object state, Object composer, Object changed) {

        // Tag 0 goes to the auth panel and every other tag to the dragged row. The untyped
        // arguments are cast here, so arguments of the wrong types throw ClassCastException before
        // anything is drawn.
        switch (tag) {
            case 0:
                return invoke0((ComposeScope) scope, (AuthState) state, (Composer) composer, (Integer) changed);
            default:
                return invoke1((ServiceBinding) scope, (Boolean) state, (Composer) composer, (Integer) changed);
        }

    }

    public final Object invoke0(ComposeScope scope, AuthState state, Composer composer, int changedIn) {
        Unit unit = Unit.INSTANCE;
        AuthViewModel viewModel = (AuthViewModel) captured1;
        AuthCallback callbacks = (AuthCallback) captured2;
        Property user = (Property) captured3;
        // These getClass calls throw NullPointerException on a null scope or state before any
        // group is started.
        scope.getClass();
        state.getClass();

        int changed = changedIn;

        // When both bits of 0x30 are clear, the caller has not said whether state changed. The
        // composer compares it, using changedInstance when bit 0x40 is set, and records 32 for
        // changed or 16 for unchanged.
        if ((changed & 0x30) == 0) {
            changed |= ((changed & 0x40) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 32 : 16;
        }

        // With changed & 0x91 equal to 144 (state reported unchanged as 16, plus 0x80, and bit 0
        // clear), the second argument is false. The body then runs only if shouldRun still returns
        // true; otherwise the group is skipped and the previous output stays.
        if (composer.shouldRun(changed & 1, (changed & 0x91) != 144)) {
            HorizontalAlign alignment = UiConstants.columnAlignment;
            PaddingSpec rad = new PaddingSpec(12.0F, new TaggedLambda((byte) 8));
            EmptyModifier mod = EmptyModifier.INSTANCE;
            // The column fills the full width, since the fraction 1.0 means all of it.
            Modifier fillWidth = SizeModifiers.fillWidth(mod, 1.0F);
            ColumnPolicy columnPolicy = ColumnLayout.policy(rad, alignment, composer, 54);
            int compositeKeyHash = Long.hashCode(composer.keyHash);
            Measurer density = composer.localMap();
            Modifier modifier = RowBuilder.materialize(composer, fillWidth);
            UiNodeFactory.INSTANCE.getClass();

            // On first composition (inserting) a new column node is created; later passes reuse
            // the existing node. Either way, the set calls that follow write the measure policy,
            // local map, key hash and modifier onto that node.
            composer.startNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = NodeConstructors.DEFAULT;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }

            LayoutKey setMeasurePolicy = UiConstants.setMeasurePolicy;
            ParcelWriter.set(setMeasurePolicy, composer, columnPolicy);
            LayoutKey setLocalMap = UiConstants.setLocalMap;
            ParcelWriter.set(setLocalMap, composer, density);
            Integer keyHash = compositeKeyHash;
            LayoutKey setKeyHash = UiConstants.setKeyHash;
            ParcelWriter.set(setKeyHash, composer, keyHash);
            ParcelWriter.commit(composer);
            LayoutKey setModifier = UiConstants.setModifier;
            ParcelWriter.set(setModifier, composer, modifier);

            // States map to branches as follows. LoggedOutState and LoginErrorState get a prompt
            // and login button, and LoadingState gets a spinner. PendingState gets a notice, a
            // progress row and an action button, and LoggedInState gets the account entries. Each
            // branch opens a group with its own key and ends it before leaving.
            boolean loggedOut = state.equals(LoggedOutState.INSTANCE);
            SentinelValue empty = ComposerSentinel.EMPTY;
            if (loggedOut || state instanceof LoginErrorState) {
                composer.startGroup(-709709055);
                TextViews.text(UiResources.string(2131689696, composer), null, 0L, null, 0L, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 261118);
                // For a login error, an error-coloured line appears under the prompt. Otherwise an
                // empty group fills the same slot, so both paths start and end one group there.
                if (state instanceof LoginErrorState) {
                    composer.startGroup(-709558581);
                    composer.startGroup(1639681457);
                    String message = ((LoginErrorState) state).message;
                    // A blank message such as "  " is replaced by a string resource, so the error
                    // line is never empty.
                    String shown = Texts.isBlank(message) ? UiResources.string(2131689537, composer) : message;
                    composer.endGroup(false);
                    TextViews.text(shown, null, ((ColorPalette) composer.consume(LocalColors.KEY)).errorColor, null, 0L, null, 0L, new TextAlignment(3), 0L, 0, false, 0,
                            0, null, composer, 0, 0, 261114);
                    composer.endGroup(false);
                } else {
                    composer.startGroup(-709223192);
                    composer.endGroup(false);
                }

                // The login handler is remembered across passes. It is rebuilt only when the view
                // model instance changed or the slot still holds the EMPTY sentinel, as on the
                // first pass, and it is bound to viewModel.login.
                boolean changedModel = composer.changedInstance(viewModel);
                Object login = composer.rememberedValue();
                if (changedModel || login == empty) {
                    MethodReference transform = new MethodReference(0, viewModel, AuthViewModel.class, "login", "login()V", 0, (byte) 7);
                    composer.updateRememberedValue(transform);
                    login = transform;
                }
                ButtonViews.button((ClickHandler) (FunctionRef) login, null, false, null, null, null, null, null, FlowCreator.loginContent, composer, 805306368, 510);
                composer.endGroup(false);
            } else if (state.equals(LoadingState.INSTANCE)) {
                composer.startGroup(1639695829);
                SkeletonComponents.progress(null, 0L, 0.0F, 0L, 0, 0.0F, composer, 0, 63);
                composer.endGroup(false);
            } else if (state instanceof PendingState) {
                composer.startGroup(-708920818);
                TextViews.text(UiResources.string(2131689697, composer), null, 0L, null, 0L, null, 0L, new TextAlignment(3), 0L, 0, false, 0,
                        0, null, composer, 0, 0, 261118);
                VerticalAlign rowAlignment = UiConstants.rowAlignment;
                RowPolicy rowPolicy = RowLayout.policy(Arrangements.DEFAULT, rowAlignment, composer, 48);
                int rowKeyHash = Long.hashCode(composer.keyHash);
                Measurer rowDensity = composer.localMap();
                Modifier rowModifier = RowBuilder.materialize(composer, mod);
                // A nested row node holds a small 18-unit spinner with stroke 2, a 12-unit spacer
                // and secondary text. It is created or reused the same way as the column, and
                // closed by the endGroup(true) below.
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ParcelWriter.set(setMeasurePolicy, composer, rowPolicy);
                ParcelWriter.set(setLocalMap, composer, rowDensity);
                ComposeUpdates.applyKeyHash(rowKeyHash, composer, setKeyHash, composer);
                ParcelWriter.set(setModifier, composer, rowModifier);
                SkeletonComponents.progress(SizeModifiers.size(mod, 18.0F), 0L, 2.0F, 0L, 0, 0.0F, composer, 390, 58);
                UiResources.spacer(composer, SizeModifiers.size(mod, 12.0F));
                TextViews.text(UiResources.string(2131689709, composer), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        ((TypeScale) composer.consume(LocalTypeScale.KEY)).secondaryStyle, composer, 0, 0, 131070);
                composer.endGroup(true);

                // The action is rebuilt when callbacks changed, or when state changed: (changed &
                // 0x70) == 32 means the caller reported it changed, and with 0x40 set the composer
                // asks changedInstance. The non-short-circuit | means changedInstance(callbacks)
                // is always called.
                boolean changedCallbacks = composer.changedInstance(callbacks) | ((changed & 0x70) == 32 || (changed & 0x40) != 0 && composer.changedInstance(state));
                Object action = composer.rememberedValue();
                if (changedCallbacks || action == empty) {
                    action = new AuthClickAction(callbacks, state, (byte) 1);
                    composer.updateRememberedValue(action);
                }
                ButtonViews.textButton((ClickHandler) action, null, false, null, null, null, null, FlowCreator.pendingContent, composer, 805306368, 510);
                composer.endGroup(false);
            } else {
                // A state outside the four known kinds ends an empty group, calls noBranchMatched
                // and returns null instead of Unit.
                if (!(state instanceof LoggedInState)) {
                    composer.startGroup(1639673524);
                    composer.endGroup(false);
                    TaggedLambda.noBranchMatched();
                    return null;
                }
                composer.startGroup(-707957865);
                TextViews.text(((LoggedInState) state).name, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        ((TypeScale) composer.consume(LocalTypeScale.KEY)).primaryStyle, composer, 0, 0, 131070);
                // The click action that opens the account captures both viewModel and user. It is
                // rebuilt if either changed.
                boolean changedUser = composer.changedInstance(viewModel) | composer.changed(user);
                Object open = composer.rememberedValue();
                if (changedUser || open == empty) {
                    open = new AuthClickAction(viewModel, user, (byte) 2);
                    composer.updateRememberedValue(open);
                }
                Modifier clickable = ClickModifiers.clickable(mod, false, null, null, (ClickHandler) open, 15);
                ItemColors colors = ButtonViews.itemColors(ColorValues.DEFAULT, 0L, composer, 510);
                // The account list item's leading content is remembered under a fixed key, so the
                // AccountContent block is reused across passes. The clickable modifier carries the
                // action remembered above.
                ListItems.item(FlowCreator.accountHeadline, clickable, FlowCreator.accountSupport, null,
                        ComposableLambdas.remember(958322108, new AccountContent(user, (byte) 2), composer), colors, composer, 199686, 404);

                // The logout handler follows the same rule as login: it is rebuilt only for a new
                // view model instance or an empty slot, and is bound to viewModel.logout.
                boolean changedModel = composer.changedInstance(viewModel);
                Object logout = composer.rememberedValue();
                if (changedModel || logout == empty) {
                    MethodReference transform = new MethodReference(0, viewModel, AuthViewModel.class, "logout", "logout()V", 0, (byte) 8);
                    composer.updateRememberedValue(transform);
                    logout = transform;
                }
                ButtonViews.textButton((ClickHandler) (FunctionRef) logout, null, false, null, null, null, null, FlowCreator.logoutContent, composer, 805306368, 510);
                composer.endGroup(false);
            }
            // This endGroup(true) closes the column node started at the top of the drawing path.
            composer.endGroup(true);
        } else {
            composer.skipGroup();
        }
        return unit;
    }

    public final Object invoke1(ServiceBinding itemScope, boolean isDragging, Composer composer, int changed) {
        Unit unit = Unit.INSTANCE;
        ComposableBlock row = (ComposableBlock) captured1;
        ConfigState config = (ConfigState) captured2;
        ComposerAdapter reorder = (ComposerAdapter) captured3;
        itemScope.getClass();

        // Bits 6 carry the item scope's change state and bits 0x30 the drag flag's. When the
        // caller leaves them clear, the composer decides: 4 or 2 for the scope, 32 or 16 for the
        // flag. On a first call with changed = 0, with both reported changed, dirty becomes 4 | 32
        // = 36.
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((0x30 & changed) == 0) {
            dirty |= composer.changedFlag(isDragging) ? 32 : 16;
        }

        // A dirty & 0x93 of 146 means scope unchanged (2), flag unchanged (16), plus 0x80, with
        // bit 0 clear. The second argument is then false, and drawing is left to shouldRun.
        if (composer.shouldRun(dirty & 1, (dirty & 0x93) != 146)) {
            // The elevation is animated toward 6 while the row is dragged and back to 0 when it is
            // dropped. The surface reads the current animated value, so the lift changes gradually
            // rather than jumping.
            float elevation = ((Dimension) Animations.animateDp(isDragging ? 6.0F : 0.0F, null, composer, 384, 10).getValue()).value;
            Surfaces.surface(null, null, ((ColorPalette) composer.consume(LocalColors.KEY)).surfaceColor, 0L, 0.0F, elevation, null,
                    ComposableLambdas.remember(1308599895, new SurfaceContent(row, itemScope, config, reorder), composer), composer, 12582912, 91);
        } else {
            composer.skipGroup();
        }

        return unit;
    }
}
