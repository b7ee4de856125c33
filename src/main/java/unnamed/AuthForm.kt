package unnamed

/** AuthMode under its R8 name; LOGIN is signing in. */
interface ro {
    companion object {
        @JvmField val LOGIN: ro = AuthMode.SIGN_IN
    }
}

/** What the account form does: sign in to an account or sign up for a new one. */
enum class AuthMode : ro { SIGN_IN, SIGN_UP }

/** The account form as SwitchLambda 0 reads it: a the mode, d true while the request runs. */
open class po(@JvmField val a: MutableState, @JvmField val d: MutableState)
