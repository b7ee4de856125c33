package unnamed

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** A local HTTP endpoint for tests: each path answers with what its handler returns. */
class TestHttp {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    fun route(path: String, handler: (HttpExchange) -> Pair<Int, String>) = server.createContext(path) { x ->
        val (status, body) = handler(x)
        val bytes = body.toByteArray()
        x.sendResponseHeaders(status, bytes.size.toLong())
        x.responseBody.use { it.write(bytes) }
    }

    fun stop() = server.stop(0)

    /** The API client of the app against this endpoint. */
    fun client(json: JsonCodec, token: () -> String? = { null }): HttpServiceClient {
        val resolver = ServerConfigResolver()
        resolver.resolve(ServerConfig.fromSetting(baseUrl))
        return NetworkModule.serviceClient(NetworkModule.okHttpClient(token), json, resolver)
    }
}
