/*
 * Builds the playlists screen. content gets the activity's PlaylistsViewModel through the default
 * view model provider key and hands its collected state to PlaylistLambdas. GridContent fills the
 * lazy grid from that state with one reorderable item per playlist, keyed by id. KeySelector gives
 * a playlist's key, and MethodLambda calls startAdd on the view model it is bound to.
 */
package unnamed

import ru.evnotec.mobile.MainActivity

// The lambda groups PlaylistLambdas builds, and the screen that shows it.

/** The playlists' grid: each playlist a reorderable item (StateContentLambda kind 1, lifted while dragged), its title the drag handle. */
class GridContent(private val reorder: ComposerAdapter, private val state: Property, private val onAction: (() -> Any?)?, private val viewModel: PlaylistsViewModel, tag: Byte) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        // The state is read on each invocation, so the grid follows the latest list.
        val playlists = (state.value as PlaylistUiState).playlists
        (scope as LazyScope).items(playlists.size, { i: Any? -> playlists[i as Int].id }, { _: Any?, i: Any?, composer: Any?, _: Any? ->
            val at = i as Int
            // Each title is also the drag handle: ReorderSupport.handle gets the list and the
            // index so it can move this entry.
            val row = ComposableBlock(0, false) { _: Any?, c: Any?, _: Any? -> Material.text(c as Composer, playlists[at].title, ReorderSupport.handle(reorder, playlists, at)) }
            // The item is bound to the playlist id, the same value given to items as the key
            // above.
            StateContentLambda(row, null, reorder, 1).invoke(ServiceBinding(null, playlists[at].id, null), false, composer, 0)
        })
        return kotlin.Unit
    }
}

/** A playlist's key in the grid (21): its id. */
class KeySelector(tag: Byte) : (Any?) -> Any? {
    /**
     * Throws ClassCastException for anything that isn't a Playlist.
     */
    override fun invoke(item: Any?): Any? = (item as Playlist).id
}

/** The view model's startAdd as a bound reference (10). */
class MethodLambda(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, tag: Byte) :
    FunctionReferenceBase(arity, receiver, owner, name, signature, flags), () -> Any? {
    /**
     * The receiver must be a PlaylistsViewModel, else the cast throws.
     */
    override fun invoke(): Any? = (receiver as PlaylistsViewModel).startAdd()
}

/** The playlists screen: PlaylistLambdas (kind 0) over the activity's PlaylistsViewModel. */
object PlaylistsScreen {
    @JvmStatic fun content(activity: MainActivity, composer: Composer) {
        // Uses the same key the default ViewModelProvider builds, so recompositions share the one
        // instance kept in the activity's store.
        val model = ProviderBuilder(activity.getModelStore(), activity.getDefaultModelFactory(), activity.getDefaultExtras())
            .obtain(ClassRefs.of(PlaylistsViewModel::class.java), "androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlaylistsViewModel::class.java.name) as PlaylistsViewModel
        PlaylistLambdas(model, ModifierExt.collectState(model.state, composer), null, 0).invoke(LayoutScope, composer, 0)
    }
}
