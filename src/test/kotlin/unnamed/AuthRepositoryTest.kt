/*
 * Builds an AuthRepository by hand on a RadioServer. The IdResolver points at the server, the
 * OkHttp client takes its token from the repository's session, and the account store uses the Xor
 * shown. The test then runs registration, a duplicate name, a wrong password, login, and an avatar
 * upload in a set order. repository is lateinit and assigned in init because the client's token
 * lambda refers to it; the lambda runs only when a request is made, after init.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.RadioServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthRepositoryTest {
    private val server = RadioServer(0).start()
    private val json = NetworkModule.json()
    /**
     * resolve runs when the field is set up, so the base address is known before any client call.
     */
    private val resolver = IdResolver().apply { resolve(ServerConfig.fromSetting("http://127.0.0.1:${server.port()}")) }
    private lateinit var repository: AuthRepository
    /**
     * The lambda captures repository before it is assigned and reads it only when a request is
     * made. A missing session gives a null token.
     */
    private val client = NetworkModule.serviceClient(NetworkModule.okHttpClient { repository.session?.token }, JsonCodec(json), resolver)

    init {
        repository = AuthRepository(
            NetworkModule.apiService(client), AccountStore(RuntimeEnvironment.getApplication(), Xor(byteArrayOf(5, 9))), json, resolver,
        )
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Casts the failure to AuthError. A success, or any other exception type, throws here and
     * fails the test.
     */
    private fun error(result: Result<Unit>) = (result.exceptionOrNull() as AuthError).type

    @Test
    fun registerThenLogInWithBasicCredentials() = runBlocking {
        // The padded " Bob " succeeds. Later, register("bob") is refused and login("BOB")
        // succeeds, which shows names are trimmed and matched without regard to case.
        assertEquals(Result.success(Unit), repository.register(" Bob ", "secret1"))
        assertEquals(AuthErrorType.USERNAME_TAKEN, error(repository.register("bob", "secret1")))
        assertEquals(AuthErrorType.WRONG_CREDENTIALS, error(repository.login("bob", "nope-nope")))

        assertEquals(Result.success(Unit), repository.login("BOB", "secret1"))
        // The stored user has id 1 and the name in lower case, with no image yet.
        assertEquals(AuthState.LoggedIn(User("1", "bob", null)), repository.authStateFlow.value)
        // The account store returns the password as given after login.
        assertEquals("secret1", repository.tokens.loadAccount()!!.password)

        assertEquals(Result.success(Unit), repository.uploadAvatar(byteArrayOf(1, 2, 3)))
        val avatar = (repository.authStateFlow.value as AuthState.LoggedIn).user.imageUrl!!
        // The avatar URL is on this server under avatars/avatar-1, built from user id 1, followed
        // by a v query.
        assertTrue(avatar.startsWith("http://127.0.0.1:${server.port()}/avatars/avatar-1?v="))
    }
}
