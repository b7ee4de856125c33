/*
 * Renders the playlists screen body through two composable lambdas chosen by the kind byte. Kind 0
 * wraps the body in an animated visibility block driven by the browse-mode flag of the UI state,
 * and gives that block a new kind 1 instance as its content. Any other kind picks one of three
 * views from the same state: a loading indicator, an empty-state prompt with an add action, or a
 * reorderable adaptive grid of playlists. The view model, state property and callback are handed
 * unchanged to the inner instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class PlaylistLambdas implements Function3<Object, Object, Object, Object> {
    /**
     * A value of 0 selects the visibility wrapper; every other value selects the content body.
     */
    public final byte kind;
    public final PlaylistsViewModel viewModel;
    public final Property state;
    /**
     * Passed only to the grid content, where it is also one of the inputs that cause the
     * remembered grid content to be rebuilt.
     */
    public final Function0<Object> onAction;

    public PlaylistLambdas(PlaylistsViewModel vm, Property state, Function0<Object> onAction, byte kind) {
        this.kind = kind;
        this.viewModel = vm;
        this.state = state;
        this.onAction = onAction;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        Object result;
        switch (this.kind) {
            case 0:
                // Expects a visibility scope, a composer and boxed int flags. A value of another
                // type fails the cast, and null flags fail on unboxing.
                VisibilityScope scope = (VisibilityScope) p1;
                Composer composer = (Composer) p2;
                int flags = (Integer) p3;
                // When neither the 2 bit nor the 4 bit is set, the flags are filled in from the
                // scope: 4 if the composer reports that the scope changed, otherwise 2.
                if ((flags & 6) == 0) {
                    flags |= composer.hasChanged(scope) ? 4 : 2;
                }
                // The second input is false only when the bits masked by 19 equal exactly 18.
                // Incoming 0 with an unchanged scope becomes 2, and 2 & 19 = 2, so it is true;
                // incoming 18 stays 18, so it is false.
                if (composer.shouldRender(flags & 1, (flags & 19) != 18)) {
                    boolean browseMode = ((PlaylistUiState) this.state.getValue()).browseMode;
                    // The non-short-circuit | runs both checks on every pass; if either one
                    // reports a change, the toggle is rebuilt.
                    boolean invalid = composer.hasChanged(this.state) | composer.instanceChanged(this.viewModel);
                    Object toggle = composer.remembered();
                    // ComposerEmpty.INSTANCE marks a slot with nothing stored yet, so the toggle
                    // is also built on the first pass.
                    if (invalid || toggle == ComposerEmpty.INSTANCE) {
                        toggle = new NetworkJob(this.viewModel, this.state, (byte) 8);
                        composer.remember(toggle);
                    }
                    // The content is a fresh kind 1 instance over the same view model, state and
                    // callback, wrapped by LambdaFactory under a fixed key. The modifier fills the
                    // full width and applies the scope.
                    VisibilityAnimations.animatedVisibility(browseMode, (Function0<Object>) toggle, FavoritesUtils.applyScope(SizeModifiers.fillWidth(BaseModifier.EMPTY, 1.0f), scope), null, null, null, LambdaFactory.create(-1907317851, new PlaylistLambdas(this.viewModel, this.state, this.onAction, (byte) 1), composer), composer, 1572864);
                } else {
                    composer.skipGroup();
                }
                result = Unit.INSTANCE;
                break;
            default:
                // Expects the same composer and boxed int flags as kind 0, in the second and third
                // places.
                ModifierFactory contentScope = (ModifierFactory) p1;
                Composer contentComposer = (Composer) p2;
                int contentFlags = (Integer) p3;
                // There is no fill-in step here. The second input is false only when the bits
                // masked by 17 equal exactly 16: 16 gives false and 17 gives true.
                if (contentComposer.shouldRender(contentFlags & 1, (contentFlags & 17) != 16)) {
                    // Loading takes priority over everything else; the playlist list is read only
                    // when loading is false.
                    if (((PlaylistUiState) this.state.getValue()).loading) {
                        // Each of the three branches opens a group under its own key and closes it
                        // with endGroup(false) before the branch ends.
                        contentComposer.startGroup(1018582322);
                        StatusViews.showLoading(null, contentComposer, 0, 1);
                        contentComposer.endGroup(false);
                    } else {
                        if (((PlaylistUiState) this.state.getValue()).playlists.isEmpty()) {
                            contentComposer.startGroup(1018584677);
                            // the library icon is built once and cached
                            if (RoundedIcons.libraryMusic == null) {
                                IconBuilder icon = new IconBuilder("Rounded.LibraryMusic", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                                int fillType = VectorDefaults.fillType;
                                ColorValue colorValue = new ColorValue(ColorConstants.defaultColor);
                                IconPath path = new IconPath((byte) 5);
                                path.moveTo(20.0f, 2.0f);
                                path.lineTo(8.0f, 2.0f);
                                path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                                path.verticalLineToRelative(12.0f);
                                path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                                path.horizontalLineToRelative(12.0f);
                                path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                                path.lineTo(22.0f, 4.0f);
                                path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                                path.close();
                                path.moveTo(17.0f, 7.0f);
                                path.horizontalLineToRelative(-2.0f);
                                path.verticalLineToRelative(5.37f);
                                path.curveToRelative(0.0f, 1.27f, -0.9f, 2.44f, -2.16f, 2.6f);
                                path.curveToRelative(-1.69f, 0.23f, -3.11f, -1.25f, -2.8f, -2.95f);
                                path.curveToRelative(0.2f, -1.1f, 1.18f, -1.95f, 2.3f, -2.02f);
                                path.curveToRelative(0.63f, -0.04f, 1.2f, 0.16f, 1.66f, 0.51f);
                                path.lineTo(14.0f, 6.0f);
                                path.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f);
                                path.horizontalLineToRelative(2.0f);
                                path.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                                path.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f);
                                path.close();
                                path.moveTo(3.0f, 6.0f);
                                path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                                path.verticalLineToRelative(13.0f);
                                path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                                path.horizontalLineToRelative(13.0f);
                                path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                                path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f);
                                path.lineTo(5.0f, 20.0f);
                                path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                                path.lineTo(4.0f, 7.0f);
                                path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                                path.close();
                                IconBuilder.addPath(icon, (ArrayList) path.nodes, colorValue);
                                RoundedIcons.libraryMusic = icon.build();
                            }
                            VectorIcon libraryIcon = RoundedIcons.libraryMusic;
                            String playlistId = StringResources.get(R.string.action_spotify_import, contentComposer);
                            // Uses the developer variant of the hint when devMode is set in the
                            // current state.
                            String hint = StringResources.get(((PlaylistUiState) this.state.getValue()).devMode ? R.string.hint_browse_mode_dev : R.string.hint_browse_mode, contentComposer);
                            String actionLabel = StringResources.get(R.string.action_spotify_playlist_add, contentComposer);
                            // Only a change of view model instance rebuilds the add action;
                            // otherwise the remembered action bound to startAdd is reused.
                            boolean addInvalid = contentComposer.instanceChanged(this.viewModel);
                            Object addAction = contentComposer.remembered();
                            if (addInvalid || addAction == ComposerEmpty.INSTANCE) {
                                addAction = new MethodLambda(0, this.viewModel, PlaylistsViewModel.class, "startAdd", "startAdd()V", 0, (byte) 10);
                                contentComposer.remember(addAction);
                            }
                            StatusViews.showEmptyState(libraryIcon, playlistId, null, hint, actionLabel, (Function0<Object>) ((BoundReferenceMarker) addAction), contentComposer, 0, 4);
                            contentComposer.endGroup(false);
                        } else {
                            contentComposer.startGroup(1511928192);
                            GridState lazyListState = GridStates.rememberState(contentComposer);
                            List videoPlaylists = ((PlaylistUiState) this.state.getValue()).playlists;
                            Object keys = contentComposer.remembered();
                            // Unlike the other remembered values, the key selector has no change
                            // check, so it is built only once, on the first pass.
                            if (keys == ComposerEmpty.INSTANCE) {
                                keys = new KeySelector((byte) 21);
                                contentComposer.remember(keys);
                            }
                            Function1<Object, Object> keySelector = (Function1<Object, Object>) keys;
                            boolean reorderInvalid = contentComposer.instanceChanged(this.viewModel);
                            Object reorderAction = contentComposer.remembered();
                            if (reorderInvalid || reorderAction == ComposerEmpty.INSTANCE) {
                                // Wraps the view model's reorder(List) method, and is rebuilt only
                                // when the view model instance changes.
                                reorderAction = new DispatchFunction(1, this.viewModel, PlaylistsViewModel.class, "reorder", "reorder(Ljava/util/List;)V", 0, (byte) 6);
                                contentComposer.remember(reorderAction);
                            }
                            // Combines the grid state, the current playlists, the key selector and
                            // the reorder action into the state that the grid content receives.
                            ComposerAdapter reorderState = ReorderSupport.rememberReorder(lazyListState, videoPlaylists, keySelector, (Function1<Object, Object>) ((BoundReferenceMarker) reorderAction), contentComposer);
                            AdaptiveCells cells = new AdaptiveCells(340.0f);
                            // The padding value is 96 plus the value read from ContentInsets; for
                            // example, an inset of 24 gives 120.
                            Padding padding = FavoritesUtils.paddingOf(96.0f + ((DpValue) contentComposer.readLocal(ContentInsets.key)).value);
                            Modifier modifier = SizeModifiers.fillWidth(BaseModifier.EMPTY, 1.0f);
                            boolean stateChanged = contentComposer.hasChanged(this.state);
                            // The grid content is rebuilt when the callback, the state property,
                            // the reorder state or the view model changes. Using | again keeps
                            // every check running.
                            boolean contentInvalid = contentComposer.hasChanged(this.onAction) | stateChanged | contentComposer.instanceChanged(reorderState) | contentComposer.instanceChanged(this.viewModel);
                            Object content = contentComposer.remembered();
                            if (contentInvalid || content == ComposerEmpty.INSTANCE) {
                                content = new GridContent(reorderState, this.state, this.onAction, this.viewModel, (byte) 7);
                                contentComposer.remember(content);
                            }
                            Grids.verticalGrid(cells, modifier, lazyListState, padding, null, null, null, false, null, (Function1<Object, Object>) content, contentComposer, 48, 1008);
                            contentComposer.endGroup(false);
                        }
                    }
                } else {
                    contentComposer.skipGroup();
                }
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }
}
