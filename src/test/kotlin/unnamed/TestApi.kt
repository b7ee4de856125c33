package unnamed

import server.RadioServer

/** The app's API client against a server stand-in started for a test. */
object TestApi {
    fun client(server: RadioServer, json: JsonCodec): HttpServiceClient {
        val resolver = IdResolver()
        resolver.resolve(ServerConfig.fromSetting("http://127.0.0.1:${server.port()}/"))
        return NetworkModule.serviceClient(NetworkModule.okHttpClient { null }, json, resolver)
    }
}
