/*
 * Builds the network stack once for the app: the shared JSON format, an HTTP client that adds the
 * session token, and a service client whose base URL comes from a lambda over the server config's
 * current value. The API interfaces are all created from that one service client, so they share
 * its client and its single JSON converter.
 */
package unnamed

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

/** Builds the HTTP client, the JSON format and the API interfaces. */
object NetworkModule {
    /**
     * Unknown keys in responses are skipped, null values are not written, and absent nullable
     * fields read as null.
     */
    @JvmStatic
    fun json() = Json { ignoreUnknownKeys = true; explicitNulls = false }

    /** The client; a request without Authorization gets the session token as a Bearer one. */
    @JvmStatic
    fun okHttpClient(token: () -> String?) = CallFactory(OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        // The token lambda is called on every request, so a new session token applies from the
        // next request on; a null token or an Authorization header already on the request leaves
        // the request as it is.
        val value = token()
        chain.proceed(
            if (value == null || request.header("Authorization") != null) request
            else request.newBuilder().header("Authorization", "Bearer $value").build()
        )
    })

    @JvmStatic
    fun serviceClient(client: CallFactory, json: JsonCodec, resolver: ServerConfigResolver) = HttpServiceClient(
        { resolver.serverConfig.value.baseUrl },
        client,
        listOf(JsonConverterFactory(ContentTypeSpec("application/json".toMediaType()), FormatSerializer(json))),
    )

    @JvmStatic
    fun stationApi(client: HttpServiceClient): StationApi = client.create(StationApi::class.java)

    @JvmStatic
    fun radioApi(client: HttpServiceClient): RadioApi = client.create(RadioApi::class.java)

    @JvmStatic
    fun apiService(client: HttpServiceClient): ApiService = client.create(ApiService::class.java)
}
