// Stand-in: the image loader's network request and response, carried over OkHttp.
package unnamed

import okhttp3.Request
import okhttp3.Response

class HttpRequestData(@JvmField val url: String, @JvmField val method: String = "GET", @JvmField val headers: Map<String, String> = emptyMap())

fun HttpRequestData.toOkHttpRequest(): Request =
    Request.Builder().url(url).method(method, null).apply { headers.forEach { (name, value) -> header(name, value) } }.build()

/** An answer; body is readable until the response is closed. */
class HttpResponseData(@JvmField val code: Int, @JvmField val headers: Map<String, String>, @JvmField val body: okio.BufferedSource?)

fun Response.toResponseData() = HttpResponseData(code, headers.toMap(), body?.source())
