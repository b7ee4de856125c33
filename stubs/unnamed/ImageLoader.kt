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
    fun createImageLoader(context: Context): ImageLoader
}

/** SingletonImageLoader: one loader per process, the application's when it provides one. */
object SingletonImageLoader {
    @Volatile private var loader: ImageLoader? = null

    @JvmStatic fun get(context: Context): ImageLoader = loader ?: synchronized(this) {
        loader ?: context.applicationContext.let { app ->
            (app as? ImageLoaderProvider)?.createImageLoader(app) ?: ProviderBuilder(app, 8).build()
        }.also { loader = it }
    }
}

/** ImageLoader: fetches the request's data, decodes it to a bitmap and keeps it in memory by the request key. */
class ImageLoader(private val context: Context, components: LoaderComponents?, @JvmField val defaults: Extras) {
    // As in Coil, the OkHttp fetcher found by the service loader comes after the application's own.
    private val fetchers = (components?.fetcherFactories ?: emptyList()) +
        TypedFactoryEntry(NetworkFetcherFactory { CallFactoryNetworkClient(CallFactory()) }, ClassRefs.of(ImageKey::class.java), 15)
    /**
     * Only a memory cache is kept; Coil's default loader also stores fetched network data in a
     * disk cache.
     */
    private val memoryCache = object : LruCache<CacheKey, Pair<DecodedBitmapImage, Boolean>>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
        override fun sizeOf(key: CacheKey, value: Pair<DecodedBitmapImage, Boolean>) = value.first.bitmap.byteCount
    }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The Deferred itself is returned where Coil's enqueue returns a Disposable, and a request
     * here has no target or lifecycle to bind to.
     */
    fun enqueue(request: ImageRequest): Deferred<ImageResult> = scope.async { execute(request) }

    suspend fun execute(request: ImageRequest): ImageResult = withContext(Dispatchers.IO) {
        // Only String and Uri data become keys; other data such as a File or a drawable resource
        // ID goes to fetch as it is and, unless an application fetcher takes it, ends in an
        // ErrorResult, where Coil maps such data through its mappers.
        val data = request.data.let { if (it is String || it is Uri) ImageKey(it.toString()) else it }
        val size = request.size
        val key = CacheKey(data.toString(), if (size == null) emptyMap() else mapOf("coil#size" to "${size.width.px}x${size.height.px}"))
        val cached = memoryCache[key]
        if (cached != null) return@withContext SuccessResult(cached.first, request, ImageDataSource.MEMORY_CACHE, key, null, cached.second, false)
        try {
            val fetched = fetch(data)
            // Every fetched result is decoded with ImageDecoder whatever its MIME type, where Coil
            // picks a decoder from its decoder factories by the fetched source.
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
    private suspend fun fetch(data: Any?): SourceFetchResult {
        for (entry in fetchers) {
            if (entry.type.kClass.java.isInstance(data)) entry.factory.create(data as ImageKey)?.let { return it.fetch() }
        }
        val uri = Uri.parse((data as? ImageKey ?: throw IllegalStateException("No fetcher for $data")).data)
        val input = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
        return SourceFetchResult(FetchedImageSource(input.use { it.readBytes() }), context.contentResolver.getType(uri), ImageDataSource.DISK)
    }

    /** The shorter side is brought down to the requested one; the flag tells whether it was. */
    private fun decode(bytes: ByteArray, size: ImageSize?): Pair<DecodedBitmapImage, Boolean> {
        val listener = DownsampleListener(if (size == null) Short.MAX_VALUE.toInt() else minOf(size.width.px, size.height.px))
        var sampled = false
        val bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(bytes))) { decoder, info, source ->
            listener.onHeaderDecoded(decoder, info, source)
            sampled = minOf(info.size.width, info.size.height) / listener.sampleFactor > 1
        }
        return DecodedBitmapImage(bitmap) to sampled
    }
}

/** ComponentRegistry: interceptors, mappers, keyers, fetcher factories and decoder factories. */
class LoaderComponents(
    interceptors: List<Any?>, mappers: List<Any?>, keyers: List<Any?>,
    @JvmField val fetcherFactories: List<TypedFactoryEntry>, decoderFactories: List<Any?>,
)

/** A fetcher factory and the type of data it takes. */
open class TypedFactoryEntry(@JvmField val factory: NetworkFetcherFactory, @JvmField val type: KotlinClassRef, tag: Byte)

/** NetworkFetcher.Factory: http and https URIs, over the client the lambda gives on first use. */
open class NetworkFetcherFactory(networkClient: () -> Any?) {
    private val client by lazy(networkClient)

    fun create(data: ImageKey): NetworkFetcher? = if (data.scheme == "http" || data.scheme == "https") NetworkFetcher(data.data, client as NetworkClient) else null
}

/** The service loader's fetcher factory and binding. */
class OkHttpNetworkFetcherFactory(networkClient: () -> Any?) : NetworkFetcherFactory(networkClient)
class FetcherServiceLoaderTarget(factory: OkHttpNetworkFetcherFactory, type: ClassRef) : TypedFactoryEntry(factory, type as KotlinClassRef, 0)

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

/** NetworkFetcher: gets the [url] through the network client's call factory. */
class NetworkFetcher(@JvmField val url: String, private val client: NetworkClient) {
    fun toImageSource(body: BufferedSource) = FetchedImageSource(body.readByteArray())

    suspend fun fetch(): SourceFetchResult = CallFactoryNetworkClient.execute(client.callFactory, HttpRequestData(url)) { response ->
        if (response.code !in 200..299) throw IOException("HTTP ${response.code} for $url")
        val body = response.body ?: throw IllegalStateException("body == null")
        SourceFetchResult(toImageSource(body), getMimeType(url, response.networkHeaders.contentType()), ImageDataSource.NETWORK)
    }

    companion object {
        /** The response's content type, or the URL extension's type when the server gives none or plain text. */
        @JvmStatic fun getMimeType(url: String, contentType: String?): String? =
            contentType?.takeUnless { it.startsWith("text/plain") }?.substringBefore(';')
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(url.substringBefore('?').substringAfterLast('.', ""))
    }
}

/** NetworkResponse is HttpResponseData; [networkHeaders] are its headers. */
val HttpResponseData.networkHeaders get() = NetworkHeaders(headers)

class NetworkHeaders(private val headers: Map<String, String>) {
    fun contentType() = headers.entries.firstOrNull { it.key.equals("Content-Type", true) }?.value
}

/** ImageSource: the fetched bytes. */
class FetchedImageSource(@JvmField val bytes: ByteArray)

/** SourceFetchResult. */
class SourceFetchResult(@JvmField val source: FetchedImageSource, @JvmField val mimeType: String?, @JvmField val dataSource: ImageDataSource)

/** coil3.request.DataSource. */
enum class ImageDataSource { MEMORY_CACHE, MEMORY, DISK, NETWORK }

/** MemoryCache.Key. */
data class CacheKey(val key: String, val extras: Map<String, String>)

/** coil3.Uri: the request data as text. */
data class ImageKey(@JvmField val data: String) {
    val scheme get() = data.substringBefore("://", "")

    override fun toString() = data
}

/** coil3.Image: its height and width, and draw draws it. */
interface Image {
    fun height(): Int
    fun width(): Int
    fun draw(canvas: Canvas)
}

/** coil3.BitmapImage. */
class DecodedBitmapImage(@JvmField val bitmap: Bitmap) : Image {
    override fun height() = bitmap.height
    override fun width() = bitmap.width
    override fun draw(canvas: Canvas) = canvas.drawBitmap(bitmap, 0f, 0f, null)
}

/** ImageRequest: the data, the size to load it at and the extras. */
class ImageRequest(@JvmField val context: Context, @JvmField val data: Any?, @JvmField val size: ImageSize?, @JvmField val extras: Extras)

/** ImageRequest.Builder: the data, the size resolver, and the extras or their builder. */
class ImageRequestBuilder(private val context: Context) {
    @JvmField var data: Any? = null
    @JvmField var sizeResolver: FixedSizeResolver? = null
    @JvmField var extras: Any = Extras.EMPTY

    fun build() = ImageRequest(context, data, sizeResolver?.size, (extras as? ExtrasBuilder)?.build() ?: extras as Extras)
}

/** Dimension.Pixels; requirePositive checks that a size is positive. */
class Pixels(@JvmField val px: Int) {
    companion object {
        @JvmStatic fun requirePositive(px: Int) = require(px > 0) { "px must be > 0." }
    }
}

/** Size. */
class ImageSize(@JvmField val width: Pixels, @JvmField val height: Pixels)

/** SizeResolver of a fixed size. */
class FixedSizeResolver(@JvmField val size: ImageSize)

/** ImageResult. */
interface ImageResult {
    fun getImage(): Image?
    fun getRequest(): ImageRequest
}

/** ErrorResult. */
class ErrorResult(private val image: Image?, private val request: ImageRequest, @JvmField val throwable: Throwable) : ImageResult {
    override fun getImage() = image
    override fun getRequest() = request
}

/** coil3.Extras. */
class Extras(@JvmField val map: Map<Any, Any?>) {
    companion object {
        @JvmField val EMPTY = Extras(emptyMap())
    }
}

/** Extras.Builder. */
class ExtrasBuilder(@JvmField val values: MutableMap<Any, Any?>) {
    constructor() : this(HashMap())
    constructor(extras: Extras) : this(HashMap(extras.map))

    fun build() = Extras(HashMap(values))
}

/** Request keys: allowHardware (bitmaps here are always software ones). */
object ImageRequests {
    @JvmField val allowHardwareKey = Any()
}

/** CrossfadeTransition.Factory of the given duration. */
class CrossfadeTransitionFactory(@JvmField val durationMillis: Int)

object SharedUtils {
    @JvmField var castAvailable = false

    @JvmStatic fun <T> immutableCopy(list: List<T>): List<T> = list.toList()
}

object HashHelper {
    @JvmStatic fun addBoolean(hash: Int, multiplier: Int, value: Boolean) = (hash + value.hashCode()) * multiplier
}
