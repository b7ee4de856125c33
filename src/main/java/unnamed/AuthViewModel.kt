/*
 * Drives the scrobbling sign-in. login asks the client for a token and page and shows them as
 * PendingState. It then polls signIn until the user approves, ending in LoggedInState or
 * LoginErrorState. logout and setScrobbling act on the client directly.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * The scrobbling account card's view model: sign-in by a token the user approves on the web page,
 * sign-out, and whether the tracks heard are scrobbled.
 */
class AuthViewModel(private val client: LastFmClient) : ViewModel() {
    /**
     * Starts signed in when the client already has a user name.
     */
    val state = MutableStateFlow<AuthState>(client.userName?.let { LoggedInState(it) } ?: LoggedOutState)
    private var signIn: Job? = null

    /** Asks for a token, then waits until the user approves it on the sign-in page. */
    fun login() {
        // Cancelling an earlier sign-in keeps two polls from racing to set the state.
        signIn?.cancel()
        state.value = LoadingState
        signIn = viewModelScope.launch {
            state.value = try {
                val (token, url) = client.requestAuthorization()
                state.value = PendingState(token, url)
                LoggedInState(awaitApproval(token))
            } catch (e: IOException) {
                // An IOException without a message shows an empty reason.
                LoginErrorState(e.message ?: "")
            }
        }
    }

    // The server refuses the token until the user approves it, so each refusal is tried again later.
    private suspend fun awaitApproval(token: String): String {
        // Makes 149 tries with a 2-second pause after each refusal, about 298 seconds in all. One
        // last try follows; its IOException is not caught here and ends in LoginErrorState.
        repeat(ATTEMPTS - 1) {
            try {
                return client.signIn(token)
            } catch (_: IOException) {
                delay(POLL_MS)
            }
        }
        return client.signIn(token)
    }

    fun logout() {
        signIn?.cancel()
        client.signOut()
        state.value = LoggedOutState
    }

    /** Turns scrobbling on or off; [shown] is the switch's state on screen. */
    fun setScrobbling(shown: MutableProperty, on: Boolean) {
        client.scrobbling = on
        shown.setValue(on)
    }

    companion object {
        const val POLL_MS = 2_000L
        const val ATTEMPTS = 150
    }
}
