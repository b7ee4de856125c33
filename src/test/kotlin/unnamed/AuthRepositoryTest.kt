package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
    private val repository = AuthRepository(
        NetworkModule.apiService(TestApi.client(server, JsonCodec(json))),
        AccountStore(RuntimeEnvironment.getApplication(), Xor(byteArrayOf(5, 9))),
        json,
        IdResolver(),
    )

    @After
    fun tearDown() = server.stop()

    private fun error(result: Result<Unit>) = (result.exceptionOrNull() as AuthError).type

    @Test
    fun registerThenLogInWithBasicCredentials() = runBlocking {
        assertEquals(Result.success(Unit), repository.register(" Bob ", "secret1"))
        assertEquals(AuthErrorType.USERNAME_TAKEN, error(repository.register("bob", "secret1")))
        assertEquals(AuthErrorType.WRONG_CREDENTIALS, error(repository.login("bob", "nope-nope")))

        assertEquals(Result.success(Unit), repository.login("BOB", "secret1"))
        assertEquals(AuthState.LoggedIn(User("1", "bob", null)), repository.authStateFlow.value)
        assertEquals("secret1", repository.tokens.loadAccount()!!.password)
    }
}
