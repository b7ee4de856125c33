package unnamed

import androidx.compose.runtime.mutableStateOf

enum class AuthMode { SIGN_IN, SIGN_UP }

/** The account form: what was typed, whether it is being sent, and why it failed. */
class AuthForm {
    val mode = mutableStateOf(AuthMode.SIGN_IN)
    val email = mutableStateOf("")
    val password = mutableStateOf("")
    val loading = mutableStateOf(false)
    val errorType = mutableStateOf<AuthErrorType?>(null)
    val errorMessage = mutableStateOf<String?>(null)
}

/** The account screen: its form is submitted to [repo] (submitAuth). */
class AuthController(@JvmField val repo: AuthRepository) {
    @JvmField val form = AuthForm()
}
