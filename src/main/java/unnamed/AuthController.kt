package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The account form: what was typed, whether it is being sent (po's d), in which mode (po's a), and why it failed. */
@Suppress("UNCHECKED_CAST")
class AuthForm : po(qa3(AuthMode.SIGN_IN), qa3(false)) {
    val mode get() = a as MutableState<AuthMode>
    val loading get() = d as MutableState<Boolean>
    val email = mutableStateOf("")
    val password = mutableStateOf("")
    val errorType = mutableStateOf<AuthErrorType?>(null)
    val errorMessage = mutableStateOf<String?>(null)
}

/** The account screen: its form is submitted to [repo] (submitAuth). */
class AuthController(@JvmField val repo: AuthRepository) {
    @JvmField val form = AuthForm()
}
