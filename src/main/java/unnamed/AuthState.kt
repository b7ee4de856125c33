/*
 * Models both sign-in flows with one base class. The nested Loading, LoggedIn and LoggedOut belong
 * to the account that AuthRepository holds. The top-level states belong to the scrobbling sign-in
 * that AuthViewModel drives.
 */
package unnamed

/**
 * A sign-in state: the account's (Loading, LoggedIn, LoggedOut, held by AuthRepository) and the
 * scrobbling account's (the objects and classes below, held by AuthViewModel).
 */
abstract class AuthState {
    object Loading : AuthState()
    data class LoggedIn(val user: User) : AuthState()
    /**
     * Tells a signed-out state with expired set apart from a plain one; the start-up restore sets
     * it false.
     */
    data class LoggedOut(val expired: Boolean) : AuthState()
}

/** Signed out of the scrobbling account. */
object LoggedOutState : AuthState()

/** Asking the server for a sign-in token. */
object LoadingState : AuthState()

/** Sign-in failed; [message] is the server's reason, when it gave one. */
data class LoginErrorState(@JvmField val message: String) : AuthState()

/** Waiting for the user to approve [token] on the sign-in page at [url]. */
data class PendingState(@JvmField val token: String, @JvmField val url: String) : AuthState()

/** Signed in as [name]. */
data class LoggedInState(@JvmField val name: String) : AuthState()
