package unnamed

import kotlinx.coroutines.sync.withLock

class RetryingRequestSuspendLambda(
    private val block: suspend () -> AuthResponse,
    private val login: String,
    private val password: String,
    private val repository: AuthRepository,
) {
    suspend fun run() {
        // If block throws, no session is built and the stored account and auth state stay
        // unchanged.
        val response = block()
        val session = Session(login, password, response.token, repository.toUser(response.userData))

        // All three updates happen under the mutex, so code holding the same lock sees all of them
        // or none.
        repository.mutex.withLock {
            repository.tokens.saveAccount(session)
            repository.session = session
            repository.authStateFlow.value = AuthState.LoggedIn(session.user)
        }
    }
}
