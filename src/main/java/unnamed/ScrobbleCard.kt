/*
 * Builds the settings screen's scrobbling card. It fetches AuthViewModel from the activity's
 * store, remembers a toggle state seeded from the repository, collects the model's state, and
 * hands all three with a PageOpener to StateContentLambda. Click actions dispatch on their tag:
 * one opens the pending sign-in page and the other flips scrobbling through the model.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import ru.evnotec.mobile.MainActivity

/** The account card's clicks: tag 1 opens a pending sign-in's page, tag 2 flips scrobbling. */
class AuthClickAction(private val target: Any?, private val value: Any?, private val tag: Byte) : ClickHandler() {
    override fun invoke(): Any? = when (tag.toInt()) {
        // Any tag other than 1 toggles, and value is cast both to MutableProperty and to Property,
        // so it must be both. A value of true calls setScrobbling(value, false); false or null
        // calls it with true.
        1 -> (target as AuthCallback).invoke((value as PendingState).url)
        else -> (target as AuthViewModel).setScrobbling(value as MutableProperty, (value as Property).value != true)
    }
}

/** The scrobbling item's switch (tag 2), checked while [shown] is true. */
class AccountContent(private val shown: Property, tag: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        Material.node(composer as Composer, ComposeContentView.Toggle(0, shown.value == true, null), null)
}

/** A text slot showing one string resource (the card's button labels and item texts). */
class TextSlot(private val id: Int) : (Any?, Any?, Any?) -> Any?, (Any?, Any?) -> Any? {
    /**
     * The scoped form ignores its scope, so both slot shapes draw the same string.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = invoke(composer, changed)

    override fun invoke(composer: Any?, changed: Any?): Any? =
        Material.text(composer as Composer, Material.string(id, composer), null)
}

/** The settings screen's scrobbling card: the first commit's account card over the activity's AuthViewModel. */
object ScrobbleCard {
    @JvmStatic fun content(activity: MainActivity, composer: Composer) {
        // The key follows androidx's default-key format, so this returns the same instance as a
        // plain provider lookup of AuthViewModel.
        val model = ProviderBuilder(activity.getModelStore(), activity.getDefaultModelFactory(), activity.getDefaultExtras())
            .obtain(ClassRefs.of(AuthViewModel::class.java), "androidx.lifecycle.ViewModelProvider.DefaultKey:" + AuthViewModel::class.java.name) as AuthViewModel
        var shown = composer.rememberedValue()
        // The repository is read only on the first composition, when the slot still holds
        // ComposerEmpty. Later recompositions reuse the remembered state and do not see later
        // repository changes.
        if (shown === ComposerEmpty) shown = SnapshotMutableStateImpl(ComponentLookup.bindings(activity).repositoryProvider.get().scrobbling).also { composer.updateRememberedValue(it) }
        val state = ModifierExt.collectState(model.state, composer).value
        StateContentLambda(model, PageOpener(activity), shown, 0).invoke(LayoutScope, state, composer, 0)
    }
}

/** Opens a page in the browser. */
class PageOpener(private val activity: Activity) : AuthCallback {
    /**
     * A non-string url throws on the cast, and startActivity throws if no activity handles the
     * view intent.
     */
    override fun invoke(url: Any?): Any? = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url as String)))
}

/** The scrobbling row's animated content (tag 0): the account card for the state shown. */
class QueueCallback(private val model: AuthViewModel, private val callback: AuthCallback, private val shown: Property, private val tag: Byte) :
    (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * It keeps no state of its own and forwards its fields and arguments unchanged on every call.
     */
    override fun invoke(scope: Any?, state: Any?, composer: Any?, changed: Any?): Any? =
        StateContentLambda(model, callback, shown, tag).invoke(scope, state, composer, changed)
}
