// Stand-in: a Retrofit-style layer that runs @Endpoint interfaces over the real OkHttp and kotlinx.serialization.
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.StringFormat
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.net.URLEncoder
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The relative path of a call; {name} parts are filled from @Path arguments. */
@Target(AnnotationTarget.FUNCTION) @Retention(AnnotationRetention.RUNTIME)
annotation class Endpoint(val value: String, val method: String = "GET")

@Target(AnnotationTarget.VALUE_PARAMETER) @Retention(AnnotationRetention.RUNTIME)
annotation class Path(val value: String)

/** A query parameter; a null argument is left out. */
@Target(AnnotationTarget.VALUE_PARAMETER) @Retention(AnnotationRetention.RUNTIME)
annotation class Query(val value: String)

@Target(AnnotationTarget.VALUE_PARAMETER) @Retention(AnnotationRetention.RUNTIME)
annotation class Header(val value: String)

/** The request body, written by the converter factories. */
@Target(AnnotationTarget.VALUE_PARAMETER) @Retention(AnnotationRetention.RUNTIME)
annotation class Body

/** Makes the converters between bodies and values of a type; null when it cannot. */
abstract class ConverterFactory {
    open fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, client: HttpServiceClient): Transformer? = null
    open fun responseBodyConverter(type: Type, annotations: Array<Annotation>, client: HttpServiceClient): Transformer? = null
}

/** An answer whatever its status, for calls declared to return it. */
class ApiReply(@JvmField val status: HttpStatus, @JvmField val body: ReplyBody?)

class HttpStatus(@JvmField val value: Int) {
    fun isSuccess() = value in 200..299
}

class ReplyBody(private val content: String) {
    fun text() = content
}

/** A call answered with a status outside 200 to 299. */
class HttpError(@JvmField val response: ApiReply) : RuntimeException("HTTP " + response.status.value) {
    val code get() = response.status.value
}

/** Runs the interface methods it creates as HTTP calls on the base URL current at call time. */
class HttpServiceClient(
    private val baseUrl: () -> String,
    @JvmField val callFactory: Call.Factory,
    private val converters: List<ConverterFactory>,
) {
    fun <T> create(api: Class<T>): T = api.cast(Proxy.newProxyInstance(api.classLoader, arrayOf(api)) { _, method, args ->
        if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: arrayOf()))
        @Suppress("UNCHECKED_CAST")
        val continuation = args.last() as Continuation<Any?>
        val call: suspend () -> Any? = { try { execute(method, args) } catch (e: Exception) { throwAfterSuspending(e) } }
        call.startCoroutineUninterceptedOrReturn(continuation)
    })

    /** Throws [e] once suspended, so a failure that comes at once reaches the caller as itself, not wrapped by the proxy. */
    private suspend fun throwAfterSuspending(e: Exception): Nothing = suspendCoroutineUninterceptedOrReturn { c ->
        Dispatchers.Default.dispatch(c.context, Runnable { c.intercepted().resumeWithException(e) })
        COROUTINE_SUSPENDED
    }

    private suspend fun execute(method: Method, args: Array<Any?>): Any? {
        val endpoint = method.getAnnotation(Endpoint::class.java)
        var path = endpoint.value
        val query = ArrayList<Pair<String, String>>()
        val request = Request.Builder()
        var body: RequestBody? = null
        method.parameterAnnotations.forEachIndexed { i, annotations ->
            val value = args[i]
            // A null @Path argument becomes the text null in the path here, where Retrofit rejects
            // it with IllegalArgumentException.
            for (a in annotations) when (a) {
                is Path -> path = path.replace("{" + a.value + "}", URLEncoder.encode(value.toString(), "UTF-8").replace("+", "%20"))
                is Query -> if (value != null) query += a.value to value.toString()
                is Header -> if (value != null) request.header(a.value, value.toString())
                is Body -> body = converters.firstNotNullOf {
                    // With no factory for the type, firstNotNullOf throws NoSuchElementException
                    // on each call, where Retrofit throws IllegalArgumentException when it first
                    // builds the method.
                    it.requestBodyConverter(method.genericParameterTypes[i], annotations, method.annotations, this)
                }.transform(value) as RequestBody
            }
        }
        // The path is appended to the base URL as text after its trailing slashes are trimmed;
        // Retrofit resolves it against the base instead, so a leading slash there replaces the
        // base's own path.
        val url = (baseUrl().trimEnd('/') + "/" + path).toHttpUrl().newBuilder()
        for ((name, value) in query) url.addQueryParameter(name, value)
        request.url(url.build()).method(endpoint.method, body ?: if (endpoint.method == "GET") null else ByteArray(0).toRequestBody())
        val call = callFactory.newCall(request.build())
        val response = suspendCancellableCoroutine { c ->
            c.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(c))
        }
        response.use {
            val type = resultType(method)
            if (type == ApiReply::class.java || !it.isSuccessful) {
                val reply = ApiReply(HttpStatus(it.code), it.body?.let { b -> ReplyBody(b.string()) })
                if (type == ApiReply::class.java) return reply
                throw HttpError(reply)
            }
            if (type == Unit::class.java) return Unit
            return converters.firstNotNullOf { c -> c.responseBodyConverter(type, method.annotations, this) }.transform(it.body!!)
        }
    }

    /** T of the last parameter, a Continuation<? super T>. */
    private fun resultType(method: Method): Type {
        val arg = (method.genericParameterTypes.last() as ParameterizedType).actualTypeArguments[0]
        return if (arg is WildcardType) arg.lowerBounds[0] else arg
    }
}

/** Resumes a continuation with the response of an enqueued call, or with its failure. */
class ContinuationCallback(private val continuation: kotlinx.coroutines.CancellableContinuation<Response>) : Callback {
    override fun onResponse(call: Call, response: Response) = continuation.resume(response)
    override fun onFailure(call: Call, e: IOException) {
        if (!call.isCanceled()) continuation.resumeWithException(e)
    }
}

/** An OkHttp media type. */
class ContentTypeSpec(@JvmField val mediaType: MediaType)

/** A serialization format with its module. */
abstract class SerializationFormat(@JvmField val module: SerializersModule)

/** A string format reading response bodies and writing request bodies. */
class FormatSerializer(@JvmField val format: SerializationFormat) {
    @Suppress("UNCHECKED_CAST")
    fun fromResponseBody(loader: ValueSerializer, body: ResponseBody): Any? =
        (format as StringFormat).decodeFromString(loader as KSerializer<Any?>, body.string())

    @Suppress("UNCHECKED_CAST")
    fun toRequestBody(contentType: ContentTypeSpec, saver: ValueSerializer, value: Any?): RequestBody =
        (format as StringFormat).encodeToString(saver as KSerializer<Any?>, value).toRequestBody(contentType.mediaType)
}

/** Writes a value as a request body; kind is the code's merged-class number. */
class RequestBodyAdapter(private val contentType: ContentTypeSpec, private val saver: ValueSerializer, private val serializer: FormatSerializer, kind: Byte) : Transformer {
    override fun transform(result: Any?): Any = serializer.toRequestBody(contentType, saver, result)
}

/** Reads a response body as a value; kind is the code's merged-class number. */
class ResponseBodyAdapter(private val loader: ValueSerializer, private val serializer: FormatSerializer, kind: Byte) : Transformer {
    override fun transform(result: Any?): Any? = serializer.fromResponseBody(loader, result as ResponseBody)
}

/** The JSON format: the real Json under the code's name. */
class JsonCodec(@JvmField val json: Json) : SerializationFormat(json.serializersModule), StringFormat by json {
    fun <T> decode(deserializer: kotlinx.serialization.DeserializationStrategy<T>, text: String): T = json.decodeFromString(deserializer, text)
    fun <T> encode(serializer: kotlinx.serialization.SerializationStrategy<T>, value: T): String = json.encodeToString(serializer, value)
}

/** OkHttp's client builder under the code's name. */
class CallFactoryBuilder {
    @JvmField val builder = okhttp3.OkHttpClient.Builder()
}

/** An HTTP client as the capture layer names it. */
interface CaptureHttpClient : Call.Factory

/** An OkHttp response body. */
typealias ApiBody = ResponseBody
