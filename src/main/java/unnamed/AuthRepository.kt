/*
 * Holds the signed-in session and publishes auth state through a state flow. The methods that
 * change the session (logout, clearMatchingSession, saveUser) update the session, the account
 * store and authState together while holding mutex. Network calls go through executeRequest, which
 * turns HTTP and I/O exceptions into AuthError results instead of throwing. The init block
 * registers this instance on ServerIdProvider and starts a coroutine on the IO scope.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class AuthRepository(
    val api: ApiService,
    val tokens: AccountStore,
    private val json: Json,
    private val settings: IdResolver,
) {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope and its other
     * children.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val mutex = Mutex()
    /**
     * Volatile makes a write visible to readers that check it without taking mutex, as
     * fetchProfile and refreshSession do.
     */
    @Volatile var session: Session? = null
    private val lock = Any()
    /**
     * Stays Loading until a LoggedIn or LoggedOut value is assigned.
     */
    private val authState = MutableStateFlow<AuthState>(AuthState.Loading)
    val authStateFlow: MutableStateFlow<AuthState> = authState

    init {
        ServerIdProvider.repository = this
        CoroutineBuilders.launch(scope, null, RefreshLoopLambda(this, null, 7), 3)
    }

    suspend fun runAuthCall(username: String, password: String, block: suspend () -> Any?): Result<Unit> {
        return executeRequest(RetryingRequestSuspendLambda(block, username, password, this, null))
    }

    suspend fun refreshSession(): Result<Unit> {
        // With no session there is nothing to refresh, so this returns success without any
        // request.
        val current = session ?: return Result.success(Unit)
        return executeRequest(SessionCallLambda(this, current, null, 2))
    }

    suspend fun clearMatchingSession(expiredSession: Session) {
        mutex.withLock {
            // Clears the session only if it still belongs to the expired user, so a later login by
            // another user is kept.
            if (session?.username == expiredSession.username) {
                session = null
                tokens.clearAccount()
                authState.value = AuthState.LoggedOut(expired = true)
            }
        }
    }

    suspend fun register(username: String, password: String): Result<Unit> {
        // " Alice " becomes "alice", so login and register send the same name for both inputs.
        val normalizedName = username.trim().lowercase()
        // A 5-character password fails here without a network call.
        if (password.length < 6) {
            return Result.failure(AuthError(AuthErrorType.PASSWORD_TOO_SHORT))
        }
        return runAuthCall(normalizedName, password, BasicAuthRequest(this, normalizedName, password, null, 1))
    }

    suspend fun logout() {
        mutex.withLock {
            session = null
            tokens.clearAccount()
            authState.value = AuthState.LoggedOut(expired = false)
        }
    }

    suspend fun fetchProfile() {
        if (session == null) return
        try {
            val dto = api.getProfile()
            saveUser(toUser(dto))
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Profile refresh failures are ignored
        }
    }

    // Runs a request and maps HTTP and network failures to AuthError results
    suspend fun executeRequest(block: suspend () -> Any?): Result<Unit> {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpError) {
            val message = e.response.body?.let { body ->
                val text = body.text()
                // A body that does not parse as ErrorResponse gives a null message instead of an
                // exception.
                runCatching { json.decodeFromString(ErrorResponse.serializer(), text).message }.getOrNull()
            }

            // Order matters: a 401 always maps to WRONG_CREDENTIALS, whatever the message says. A
            // message such as "Password below minimum" matches both words and maps to
            // PASSWORD_TOO_SHORT.
            val error = when {
                e.code == 401        -> AuthErrorType.WRONG_CREDENTIALS
                message == null      -> AuthErrorType.UNKNOWN
                message.contains("already taken", ignoreCase = true) -> AuthErrorType.USERNAME_TAKEN
                message.contains("password", ignoreCase = true) && message.contains("minimum", ignoreCase = true) -> AuthErrorType.PASSWORD_TOO_SHORT
                else -> AuthErrorType.UNKNOWN
            }
            return Result.failure(AuthError(error, message))
        } catch (_: IOException) {
            return Result.failure(AuthError(AuthErrorType.NETWORK))
        }
        // Reached only when block returns without throwing. Its return value is discarded.
        return Result.success(Unit)
    }

    suspend fun login(username: String, password: String): Result<Unit> {
        val normalizedName = username.trim().lowercase()
        return runAuthCall(normalizedName, password, BasicAuthRequest(this, normalizedName, password, null, 0))
    }

    fun toUser(dto: UserDto) = User(
        userId = dto.id,
        name = dto.name,
        imageUrl = dto.avatar?.takeIf { it.isNotBlank() }
            ?.let { "${settings.serverConfig.value.baseUrl}/avatars/$it?v=${System.currentTimeMillis() / 1000}" },
    )

    suspend fun saveUser(user: User) {
        mutex.withLock {
            // With no session, this return exits saveUser and the user is not stored.
            val current = session ?: return
            val updated = current.copy(user = user)
            session = updated
            tokens.saveAccount(updated)
            authState.value = AuthState.LoggedIn(user)
        }
    }

    suspend fun uploadAvatar(image: ByteArray): Result<Unit> {
        return executeRequest(SessionCallLambda(image, this, null, 3))
    }
}
