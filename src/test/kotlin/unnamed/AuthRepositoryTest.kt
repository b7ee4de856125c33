package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthRepositoryTest {
    private val server = TestHttp()
    private val headers = ArrayList<String?>()
    private val json = NetworkModule.json()

    private fun repository(): AuthRepository {
        server.route("/auth/login") { x ->
            headers += x.requestHeaders.getFirst("Authorization")
            if (headers.last() == "Basic Ym9iOnNlY3JldDE=") 200 to """{"token":"t1","userData":{"id":"7","name":"bob"}}"""
            else 401 to """{"message":"Wrong username or password"}"""
        }
        server.route("/auth/register") { 409 to """{"message":"Username is already taken"}""" }
        val api = NetworkModule.apiService(server.client(JsonCodec(json)))
        return AuthRepository(api, AccountStore(RuntimeEnvironment.getApplication(), Xor(byteArrayOf(5, 9))), json, IdResolver())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun logInSendsBasicCredentialsAndStoresTheSession() = runBlocking {
        val repository = repository()
        assertEquals(Result.success(Unit), repository.login(" Bob ", "secret1"))
        assertEquals("Basic Ym9iOnNlY3JldDE=", headers.first())
        assertEquals(AuthState.LoggedIn(User("7", "bob", null)), repository.authStateFlow.value)
        assertEquals("t1", repository.tokens.loadAccount()!!.token)
    }

    @Test
    fun serverRefusalsBecomeAuthErrors() = runBlocking {
        val repository = repository()
        val wrong = repository.login("bob", "nope-nope").exceptionOrNull() as AuthError
        assertEquals(AuthErrorType.WRONG_CREDENTIALS, wrong.type)
        val taken = repository.register("bob", "secret1").exceptionOrNull() as AuthError
        assertEquals(AuthErrorType.USERNAME_TAKEN, taken.type)
        assertEquals("Username is already taken", taken.details)
    }
}
