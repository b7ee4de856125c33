/*
 * Runs the request block and builds a session from the given credentials and from the response's
 * token and user data. It then stores that session.
 */
package unnamed

import kotlinx.coroutines.sync.withLock

class RetryingRequestSuspendLambda(
    private val block: suspend () -> AuthResponse,
    private val login: String,
    private val password: String,
    private val repository: AuthRepository,
) : suspend () -> Any? {
    constructor(block: suspend () -> Any?, login: String, password: String, repository: AuthRepository, completion: Continuation<*>?) :
        this({ block() as AuthResponse }, login, password, repository)

    override suspend fun invoke(): Any? = run()

    suspend fun run() {
        val response = block()
        val session = Session(login, password, response.token, repository.toUser(response.userData))

        // Code that takes the same lock never sees the saved account, the session and the LoggedIn
        // state half updated.
        repository.mutex.withLock {
            repository.tokens.saveAccount(session)
            repository.session = session
            repository.authStateFlow.value = AuthState.LoggedIn(session.user)
        }
    }
}
