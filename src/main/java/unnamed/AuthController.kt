/*
 * Holds the account form's state and the actions on it. AuthController.submit marks the form
 * loading and launches submitAuth. AccountScreen draws either the signed-in user or the form from
 * the given state and sends taps back to the controller. pickAvatar reads the picked image's bytes
 * and hands them to AuthRepository.uploadAvatar.
 */
package unnamed

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ru.evnotec.mobile.MainActivity

/** The account form: what was typed, whether it is being sent (loadingState), in which mode (modeState), and why it failed. */
@Suppress("UNCHECKED_CAST")
class AuthForm : AuthFormState(SnapshotMutableStateImpl(AuthMode.SIGN_IN), SnapshotMutableStateImpl(false)) {
    /**
     * The base class keeps mode and loading untyped; these getters cast them back, starting at
     * SIGN_IN and false.
     */
    val mode get() = modeState as MutableState<AuthMode>
    val loading get() = loadingState as MutableState<Boolean>
    val email = mutableStateOf("")
    val password = mutableStateOf("")
    val errorType = mutableStateOf<AuthErrorType?>(null)
    val errorMessage = mutableStateOf<String?>(null)
}

/** The account screen: its form is submitted to [repo] (submitAuth); [open] while the settings' account card has opened it. */
class AuthController(@JvmField val repo: AuthRepository) {
    @JvmField val form = AuthForm()
    val open = mutableStateOf(false)
    private val scope = MainScope()

    fun submit() {
        // Loading is set before the launch, so the submit button, enabled only while not loading,
        // is disabled at once and a second tap cannot send twice.
        form.loading.value = true
        // A new attempt clears the previous error, so the old message disappears from the form.
        form.errorType.value = null
        scope.launch { submitAuth() }
    }

    fun logout() {
        scope.launch { repo.logout() }
    }
}

/** The account card's avatar tap: the system's image picker, its answer uploaded as the signed-in user's avatar. */
fun pickAvatar(activity: MainActivity) = activity.startForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*")) { result ->
    result?.data?.let { image -> MainScope().launch { ComponentLookup.bindings(activity).authRepositoryProvider.get().uploadAvatar(activity.contentResolver.openInputStream(image)!!.use { it.readBytes() }) } }
}

/** The account screen: the signed-in user with a log-out button, or the form (fields, error, submit button SwitchLambda 0, the other mode). */
object AccountScreen {
    @JvmStatic fun content(controller: AuthController, state: Any?, composer: Composer) {
        val form = controller.form
        val signedIn = state is AuthState.LoggedIn
        // Different group keys for the two branches make signing in or out replace the group
        // instead of reusing the form's slots.
        composer.startReplaceGroup(if (signedIn) 0x5e1 else 0x5e0)
        Material.node(composer, null, MeasurePolicy(MeasurePolicy.COLUMN)) {
            if (state is AuthState.LoggedIn) {
                Material.text(composer, state.user.name, null)
                Material.button(composer, { controller.logout() }, null, true, TextSlot(R.string.action_log_out))
            } else {
                Material.textField(composer, form.email.value, { form.email.value = it as String }, null, TextSlot(R.string.account_username), null)
                Material.textField(composer, form.password.value, { form.password.value = it as String }, null, TextSlot(R.string.account_password), null, password = true)
                // The server's message is shown when present, otherwise the error type's own
                // sentence.
                form.errorType.value?.let { Material.text(composer, form.errorMessage.value ?: Material.string(it.message, composer), null) }
                Material.button(composer, { controller.submit() }, null, !form.loading.value, SwitchLambda(form, 0))
                // The link offers the other mode: in SIGN_IN it reads register and switches to
                // SIGN_UP, in SIGN_UP it reads log in and switches back.
                val other = if (form.mode.value == AuthMode.SIGN_IN) AuthMode.SIGN_UP else AuthMode.SIGN_IN
                Material.text(composer, Material.string(if (other == AuthMode.SIGN_UP) R.string.action_register else R.string.action_log_in, composer),
                    ComposeContentView.Click { form.mode.value = other })
            }
        }
        // Closes the replace group started above; both branches reach it.
        composer.end(false)
    }
}
