package unnamed

/** What the account form does: sign in to an account or sign up for a new one. */
enum class AuthMode { SIGN_IN, SIGN_UP }

/** The account form as SwitchLambda 0 reads it: its mode, and true while the request runs. */
open class AuthFormState(@JvmField val modeState: MutableState, @JvmField val loadingState: MutableState)
