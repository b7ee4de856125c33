// Stand-in for the Coil 3 image loader under the code's names: requests fetched with the real OkHttp,
// decoded to bitmaps with the app's DownsampleListener, kept in a memory cache, run on Dispatchers.IO.
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.net.Uri
import android.util.LruCache
import android.webkit.MimeTypeMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.Call
import okio.BufferedSource
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ServiceLoader

/** SingletonImageLoader.Factory: the application builds the loader. */
interface ImageLoaderProvider {
    fun createImageLoader(context: Context): ImageLoaderHandle
}

/** SingletonImageLoader: one loader per process, the application's when it provides one. */
object gv4 {
    @Volatile private var loader: ImageLoaderHandle? = null

    @JvmStatic fun a(context: Context): ImageLoaderHandle = loader ?: synchronized(this) {
        loader ?: context.applicationContext.let { app ->
            (app as? ImageLoaderProvider)?.createImageLoader(app) ?: ProviderBuilder(app, 8).build()
        }.also { loader = it }
    }
}

/** ImageLoader: fetches the request's data, decodes it to a bitmap and keeps it in memory by the request key. */
class ImageLoaderHandle(private val context: Context, components: LoaderComponents?, @JvmField val defaults: oa1) {
    // As in Coil, the OkHttp fetcher found by the service loader comes after the application's own.
    private val fetchers = (components?.fetcherFactories ?: emptyList()) +
        TypedFactoryEntry(LazyFactory { CallFactoryNetworkClient(CallFactory()) }, ClassRefs.of(ImageKey::class.java), 15)
    private val memoryCache = object : LruCache<CacheKey, Pair<fu, Boolean>>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
        override fun sizeOf(key: CacheKey, value: Pair<fu, Boolean>) = value.first.a.byteCount
    }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun enqueue(request: MediaControl): Deferred<ImageResult> = scope.async { execute(request) }

    suspend fun b(request: MediaControl) = execute(request)

    suspend fun execute(request: MediaControl): ImageResult = withContext(Dispatchers.IO) {
        val data = request.data.let { if (it is String || it is Uri) ImageKey(it.toString()) else it }
        val size = request.size
        val key = CacheKey(data.toString(), if (size == null) emptyMap() else mapOf("coil#size" to "${size.width.px}x${size.height.px}"))
        val cached = memoryCache[key]
        if (cached != null) return@withContext SuccessResult(cached.first, request, NetworkSource.MEMORY_CACHE, key, null, cached.second, false)
        try {
            val fetched = fetch(data)
            val decoded = decode(fetched.source.bytes, size)
            memoryCache.put(key, decoded)
            SuccessResult(decoded.first, request, fetched.dataSource, key, null, decoded.second, false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorResult(null, request, e)
        }
    }

    /** A fetcher for http(s); content, file and resource URIs are read through the content resolver. */
    private suspend fun fetch(data: Any?): jz4 {
        for (entry in fetchers) {
            if (entry.type.kClass.java.isInstance(data)) entry.factory.create(data as ImageKey)?.let { return it.fetch() }
        }
        val uri = Uri.parse((data as? ImageKey ?: throw IllegalStateException("No fetcher for $data")).data)
        val input = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
        return jz4(j02(input.use { it.readBytes() }), context.contentResolver.getType(uri), NetworkSource.DISK)
    }

    /** The shorter side is brought down to the requested one; the flag tells whether it was. */
    private fun decode(bytes: ByteArray, size: mv4?): Pair<fu, Boolean> {
        val listener = DownsampleListener(if (size == null) Short.MAX_VALUE.toInt() else minOf(size.width.px, size.height.px))
        var sampled = false
        val bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(bytes))) { decoder, info, source ->
            listener.onHeaderDecoded(decoder, info, source)
            sampled = minOf(info.size.width, info.size.height) / listener.sampleFactor > 1
        }
        return fu(bitmap) to sampled
    }
}

/** ComponentRegistry: interceptors, mappers, keyers, fetcher factories and decoder factories. */
class LoaderComponents(
    interceptors: List<Any?>, mappers: List<Any?>, keyers: List<Any?>,
    @JvmField val fetcherFactories: List<TypedFactoryEntry>, decoderFactories: List<Any?>,
)

/** A fetcher factory and the type of data it takes. */
open class TypedFactoryEntry(@JvmField val factory: LazyFactory, @JvmField val type: KotlinClassRef, tag: Byte)

/** NetworkFetcher.Factory: http and https URIs, over the client the lambda gives on first use. */
open class LazyFactory(networkClient: () -> Any?) {
    private val client by lazy(networkClient)

    fun create(data: ImageKey): ug3? = if (data.scheme == "http" || data.scheme == "https") ug3(data.data, client as NetworkClient) else null
}

/** The service loader's fetcher factory and binding. */
class LazyProvider(networkClient: () -> Any?) : LazyFactory(networkClient)
class ProviderBinding(factory: LazyProvider, type: ClassRef) : TypedFactoryEntry(factory, type as KotlinClassRef, 0)

/** A fetcher module registered for java.util.ServiceLoader; ComparatorLambda 10 puts higher priorities first. */
interface ModuleEntry {
    fun priority(): Int
}

object ModuleRegistry {
    @JvmField val entries = lazy { ServiceLoader.load(ModuleEntry::class.java).toList() }
}

class ComparatorLambda(kind: Byte) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?) = (second as ModuleEntry).priority().compareTo((first as ModuleEntry).priority())
}

/** Coil's NetworkClient: what carries the OkHttp call factory (CallFactoryNetworkClient). */
interface NetworkClient {
    val callFactory: Call.Factory
}

/** NetworkFetcher: gets the URL [a] through the network client's call factory. */
class ug3(@JvmField val a: String, private val client: NetworkClient) {
    fun h(body: BufferedSource) = j02(body.readByteArray())

    suspend fun fetch(): jz4 = CallFactoryNetworkClient.execute(client.callFactory, HttpRequestData(a)) { response ->
        if (response.code !in 200..299) throw IOException("HTTP ${response.code} for $a")
        val body = response.e ?: throw IllegalStateException("body == null")
        jz4(h(body), d(a, response.d.a()), NetworkSource.NETWORK)
    }

    companion object {
        /** The response's content type, or the URL extension's type when the server gives none or plain text. */
        @JvmStatic fun d(url: String, contentType: String?): String? =
            contentType?.takeUnless { it.startsWith("text/plain") }?.substringBefore(';')
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(url.substringBefore('?').substringAfterLast('.', ""))
    }
}

/** NetworkResponse is HttpResponseData; [d] and [e] are its headers and body under the R8 names. */
typealias bh3 = HttpResponseData
val bh3.d get() = NetworkHeaders(headers)
val bh3.e get() = body

class NetworkHeaders(private val headers: Map<String, String>) {
    fun a() = headers.entries.firstOrNull { it.key.equals("Content-Type", true) }?.value
}

/** ImageSource: the fetched bytes. */
class j02(@JvmField val bytes: ByteArray)

/** SourceFetchResult. */
class jz4(@JvmField val source: j02, @JvmField val mimeType: String?, @JvmField val dataSource: NetworkSource)

/** coil3.request.DataSource. */
enum class NetworkSource { MEMORY_CACHE, MEMORY, DISK, NETWORK }
typealias cm0 = NetworkSource

/** MemoryCache.Key. */
data class CacheKey(val key: String, val extras: Map<String, String>)

/** coil3.Uri: the request data as text. */
data class ImageKey(@JvmField val data: String) {
    val scheme get() = data.substringBefore("://", "")

    override fun toString() = data
}

/** coil3.Image: a() is the height, b() the width, d() draws it. */
interface Image {
    fun a(): Int
    fun b(): Int
    fun d(canvas: Canvas)
}

/** BitmapImage. */
class fu(@JvmField val a: Bitmap) : Image {
    override fun a() = a.height
    override fun b() = a.width
    override fun d(canvas: Canvas) = canvas.drawBitmap(a, 0f, 0f, null)
}

/** ImageRequest: the data, the size to load it at and the extras. */
class MediaControl(@JvmField val context: Context, @JvmField val data: Any?, @JvmField val size: mv4?, @JvmField val extras: oa1)

/** ImageRequest.Builder: data [c], size resolver [i], extras or their builder [l]; a() builds. */
class b02(private val context: Context) {
    @JvmField var c: Any? = null
    @JvmField var i: g64? = null
    @JvmField var l: Any = oa1.EMPTY

    fun a() = MediaControl(context, c, i?.size, (l as? ExtrasBuilder)?.build() ?: l as oa1)
}

/** Dimension.Pixels; a() checks that it is positive. */
class zu0(@JvmField val px: Int) {
    companion object {
        @JvmStatic fun a(px: Int) = require(px > 0) { "px must be > 0." }
    }
}

/** Size. */
class mv4(@JvmField val width: zu0, @JvmField val height: zu0)

/** SizeResolver of a fixed size. */
class g64(@JvmField val size: mv4)

/** ImageResult; a() is the image. */
interface ImageResult {
    fun getImage(): Image?
    fun getRequest(): MediaControl
    fun a(): Image? = getImage()
}

/** ErrorResult. */
class ErrorResult(private val image: Image?, private val request: MediaControl, @JvmField val throwable: Throwable) : ImageResult {
    override fun getImage() = image
    override fun getRequest() = request
}

/** coil3.Extras. */
class oa1(@JvmField val map: Map<Any, Any?>) {
    companion object {
        @JvmField val EMPTY = oa1(emptyMap())
    }
}

/** Extras.Builder; [a] is its map under the R8 name. */
class ExtrasBuilder(@JvmField val values: MutableMap<Any, Any?>) {
    constructor() : this(HashMap())
    constructor(extras: oa1) : this(HashMap(extras.map))

    val a get() = values

    fun build() = oa1(HashMap(values))
}
typealias na1 = ExtrasBuilder

/** Request keys: f is allowHardware (bitmaps here are always software ones). */
object h02 {
    @JvmField val f = Any()
}

/** CrossfadeTransition.Factory of the given duration. */
class IntSetting(@JvmField val durationMillis: Int)

object SharedUtils {
    @JvmField var castAvailable = false

    @JvmStatic fun <T> immutableCopy(list: List<T>): List<T> = list.toList()
}

object HashHelper {
    @JvmStatic fun addBoolean(hash: Int, multiplier: Int, value: Boolean) = (hash + value.hashCode()) * multiplier
}

/** Kotlin's NoWhenBranchMatchedException thrower under its R8 name. */
object uz4 {
    @JvmStatic fun n(): Nothing = throw NoWhenBranchMatchedException()
}
