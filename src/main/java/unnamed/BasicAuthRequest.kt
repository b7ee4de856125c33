/*
 * Runs a login or a registration through the api of authRepository as a suspending call and
 * returns whatever that call returns, with mode choosing which one.
 */
package unnamed

import okio.ByteString.Companion.encode
import java.nio.charset.StandardCharsets

// Mode 0 sends a Basic authorization value; any other mode sends the credentials as a LoginRequest.
internal class BasicAuthRequest(
    private val authRepository: AuthRepository,
    private val username: String,
    private val password: String,
    private val mode: Byte,
) : suspend () -> Any? {
    /**
     * The continuation argument is dropped, and mode is narrowed to Byte.
     */
    constructor(authRepository: AuthRepository, username: String, password: String, completion: Continuation<*>?, mode: Int) :
        this(authRepository, username, password, mode.toByte())

    override suspend operator fun invoke(): Any? {
        val api = authRepository.api
        return when (mode.toInt()) {
            0 -> {
                // With username a and password b, the header value becomes "Basic YTpi".
                val creds = "$username:$password"
                api.login(
                    "Basic " + creds.encode(StandardCharsets.ISO_8859_1).base64()
                )
            }
            else -> api.register(LoginRequest(username, password))
        }
    }
}
