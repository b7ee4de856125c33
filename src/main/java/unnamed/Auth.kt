/*
 * Holds the account's types and the coroutine bodies AuthRepository runs. RefreshLoopLambda
 * restores the stored session at start and refreshes it, and SessionCallLambda renews a token or
 * uploads an avatar. Both change session and authStateFlow only under the repository's mutex. Xor
 * turns stored strings into Base64 and back, and ServerIdProvider gives the current user's id to
 * callers without a repository.
 */
package unnamed

import android.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import okhttp3.Credentials
import java.nio.charset.StandardCharsets

data class User(val userId: String, val name: String, val imageUrl: String?)

/** A signed-in account: its credentials, its current token and its user. */
data class Session(val username: String, val password: String, val token: String, val user: User)

/** Why an account call failed; [message] is the sentence the form shows when the server gave none. */
enum class AuthErrorType(@JvmField val message: Int) {
    PASSWORD_TOO_SHORT(R.string.auth_error_password_too_short),
    WRONG_CREDENTIALS(R.string.auth_error_wrong_credentials),
    USERNAME_TAKEN(R.string.auth_error_username_taken),
    NETWORK(R.string.auth_error_network),
    UNKNOWN(R.string.auth_error_unknown)
}

/**
 * The exception message is details when given, else the type's name, e.g. AuthError(NETWORK) has
 * the message "NETWORK".
 */
class AuthError(val type: AuthErrorType, val details: String? = null) : Exception(details ?: type.name)

@Serializable
data class AvatarRequest(val image: String)

/** Obfuscates stored secrets: XOR with the key, then Base64. */
class Xor(private val key: ByteArray) {
    /**
     * Text is encoded as UTF-8 before the XOR, and the result as Base64 without line breaks.
     */
    fun encrypt(text: String): String = Base64.encodeToString(xor(text.toByteArray(StandardCharsets.UTF_8)), Base64.NO_WRAP)

    /**
     * Input that is not valid Base64 makes decode throw, which runCatching turns into null.
     */
    fun decrypt(text: String): String? =
        runCatching { String(xor(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8) }.getOrNull()

    /**
     * The key repeats over the data: with a 3-byte key, byte 5 is XORed with key[2]. XORing twice
     * with the same key restores the bytes, so decrypt undoes encrypt.
     */
    private fun xor(bytes: ByteArray) = ByteArray(bytes.size) { (bytes[it].toInt() xor key[it % key.size].toInt()).toByte() }
}

/** Restores the stored account at start, then refreshes its token and profile. */
class RefreshLoopLambda(private val repository: AuthRepository, completion: Continuation<*>?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The stored account is read before the lock is taken, so the read does not hold the
        // mutex.
        val stored = repository.tokens.loadAccount()
        repository.mutex.withLock {
            // A log-in that finished first keeps its session.
            if (repository.session != null) return
            repository.session = stored
            repository.authStateFlow.value = if (stored != null) AuthState.LoggedIn(stored.user) else AuthState.LoggedOut(expired = false)
        }
        // The profile is fetched only when an account was restored and its token refresh
        // succeeded.
        if (stored != null && repository.refreshSession().isSuccess) repository.fetchProfile()
    }
}

/** Kind 2 logs the session in again for a new token; kind 3 uploads an avatar image. */
class SessionCallLambda private constructor(
    private val repository: AuthRepository,
    private val session: Session?,
    private val image: ByteArray?,
) : suspend () -> Any? {
    /**
     * Each public constructor fills one of session and image; which one is non-null picks the path
     * in invoke: a token renewal or an avatar upload.
     */
    constructor(repository: AuthRepository, session: Session, completion: Continuation<*>?, kind: Int) : this(repository, session, null)
    constructor(image: ByteArray, repository: AuthRepository, completion: Continuation<*>?, kind: Int) : this(repository, null, image)

    override suspend fun invoke(): Any? {
        if (image != null) {
            // The image travels as Base64 without line breaks inside the JSON request, and the
            // user the server returns is saved.
            val dto = repository.api.uploadAvatar(AvatarRequest(Base64.encodeToString(image, Base64.NO_WRAP)))
            repository.saveUser(repository.toUser(dto))
            return Unit
        }
        val old = session!!
        val response = try {
            // Logs in again with Basic credentials built from the stored username and password,
            // encoded as ISO-8859-1.
            repository.api.login(Credentials.basic(old.username, old.password, StandardCharsets.ISO_8859_1))
        } catch (e: HttpError) {
            // Credentials the server no longer takes end the session.
            if (e.code == 401) repository.clearMatchingSession(old)
            throw e
        }
        val renewed = old.copy(token = response.token, user = repository.toUser(response.userData))
        repository.mutex.withLock {
            // The renewed session is stored only if the same username is still signed in, so a
            // log-out or another account's log-in during the request is not overwritten.
            if (repository.session?.username == old.username) {
                repository.session = renewed
                repository.tokens.saveAccount(renewed)
                repository.authStateFlow.value = AuthState.LoggedIn(renewed.user)
            }
        }
        return Unit
    }
}

/** The signed-in user's id on the server, for the calls that name it; empty when signed out. */
object ServerIdProvider {
    /**
     * Volatile, so a repository set on one thread is seen by currentId on another.
     */
    @JvmField @Volatile var repository: AuthRepository? = null

    @JvmStatic
    fun currentId(): String = repository?.session?.user?.userId ?: ""
}
