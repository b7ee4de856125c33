// Media3 stand-in: data sources (DataSource and its spec), the OkHttp source, ICY metadata and the media-source factories.
package unnamed

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import java.io.IOException
import java.io.InputStream
import java.util.function.Supplier
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

/** Reads bytes: the count read, or -1 at the end (Media3 DataReader). */
interface DataReader {
    @Throws(IOException::class)
    fun read(buffer: ByteArray, offset: Int, length: Int): Int
}

/** A source of bytes opened on a spec (Media3 DataSource); open tells the length or -1 when unknown. */
interface DataSource : DataReader {
    @Throws(IOException::class)
    fun open(dataSpec: DataSpec): Long

    @Throws(IOException::class)
    fun close()

    fun getResponseHeaders(): Map<String, List<String>>
    fun getUri(): Uri?
    fun addTransferListener(listener: TransferListener)

    fun interface Factory {
        fun createDataSource(): DataSource
    }
}

/** Hears of transfers on a source (Media3 TransferListener). */
interface TransferListener

/** What to open: the URI and the HTTP headers to send. */
class DataSpec(@JvmField val uri: Uri, @JvmField val httpRequestHeaders: Map<String, String>)

/** Makes HTTP sources on an OkHttp client (Media3 OkHttpDataSource.Factory). */
open class OkHttpDataSourceFactory(@JvmField val callFactory: Call.Factory) : DataSource.Factory {
    @JvmField var userAgent: String? = null

    override fun createDataSource(): DataSource = OkHttpDataSource(callFactory, userAgent)
}

class OkHttpDataSource(private val callFactory: Call.Factory, private val userAgent: String?) : DataSource {
    private var response: Response? = null
    private var body: InputStream? = null

    override fun open(dataSpec: DataSpec): Long {
        val request = Request.Builder().url(dataSpec.uri.toString())
        dataSpec.httpRequestHeaders.forEach { (name, value) -> request.header(name, value) }
        userAgent?.let { request.header("User-Agent", it) }
        // Every request asks for the whole resource, while Media3's OkHttpDataSource adds a Range
        // header for the spec's position and length.
        val r = callFactory.newCall(request.build()).execute()
        response = r
        // This throws a plain IOException, while Media3 throws its InvalidResponseCodeException
        // for a failing code.
        if (!r.isSuccessful) throw IOException("Response code: ${r.code}")
        body = r.body!!.byteStream()
        return r.body!!.contentLength()
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int) =
        if (length == 0) 0 else (body ?: throw IOException("Source not open")).read(buffer, offset, length)

    override fun close() {
        body = null
        response?.close()
        response = null
    }

    override fun getResponseHeaders() = response?.headers?.toMultimap() ?: emptyMap()

    override fun getUri() = response?.request?.url?.let { Uri.parse(it.toString()) }

    /**
     * The listener is dropped here, while Media3 keeps it and reports each transfer's start, bytes
     * and end to it.
     */
    override fun addTransferListener(listener: TransferListener) {}
}

/** One header of a response, its name in any case. */
fun responseHeader(headers: Map<String, List<String>>, name: String) =
    headers.entries.firstOrNull { it.key.equals(name, true) }?.value?.firstOrNull()

/**
 * Takes the ICY metadata blocks out of a stream (Media3 IcyDataSource): after every metaInt bytes
 * of audio comes a length byte (times 16) and that many bytes of "StreamTitle='...';" text.
 */
class IcyReader(
    private val upstream: DataReader,
    private val metaInt: Int,
    private val onMetadata: (Metadata) -> Unit,
) : DataReader {
    private var untilMetadata = metaInt

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (untilMetadata == 0) {
            if (!readMetadata()) return -1
            untilMetadata = metaInt
        }
        val n = upstream.read(buffer, offset, minOf(length, untilMetadata))
        if (n > 0) untilMetadata -= n
        return n
    }

    private fun readMetadata(): Boolean {
        val one = ByteArray(1)
        if (upstream.read(one, 0, 1) != 1) return false
        val block = ByteArray((one[0].toInt() and 0xff) * 16)
        var got = 0
        while (got < block.size) {
            val n = upstream.read(block, got, block.size - got)
            if (n < 0) return false
            got += n
        }
        var end = block.size
        while (end > 0 && block[end - 1].toInt() == 0) end--
        if (end > 0) onMetadata(Metadata(arrayOf(IcyInfo.decode(block.copyOf(end)))))
        return true
    }
}

/** What a player loads for an item: the item and the data sources that read it. */
class MediaSource(@JvmField val mediaItem: MediaItem, @JvmField val dataSourceFactory: DataSource.Factory) {
    fun interface Factory {
        fun createMediaSource(item: MediaItem): MediaSource
    }
}

/** Keeps the data-source factory per content type and what was made for it (Media3's delegate-factory loader). */
class DelegateFactoryLoader(@JvmField var factory: DataSource.Factory?) {
    @JvmField val suppliers: MutableMap<Int, Supplier<DataSource.Factory>> = HashMap()
    @JvmField val instances: MutableMap<Int, DataSource.Factory> = HashMap()

    /**
     * Every content type gets the same data-source factory here, while Media3's loader builds a
     * media-source factory from the type's module.
     */
    fun get(contentType: Int): DataSource.Factory =
        instances.getOrPut(contentType) { suppliers.getOrPut(contentType) { Supplier { factory!! } }.get() }
}

/** Makes media sources from items over its data-source factory (Media3 DefaultMediaSourceFactory). */
class DefaultMediaSourceFactory(@JvmField val context: Context) : MediaSource.Factory {
    @JvmField var dataSourceFactory: DataSource.Factory? = null
    @JvmField val factoryLoader = DelegateFactoryLoader(null)

    override fun createMediaSource(item: MediaItem) =
        MediaSource(item, factoryLoader.get(if (isHls(item)) HLS else OTHER))

    companion object {
        const val HLS = 2
        const val OTHER = 4

        // Only the MIME type counts here, while Media3 also infers HLS from a .m3u8 path.
        fun isHls(item: MediaItem) = item.localConfiguration?.mimeType == "application/x-mpegURL"
    }
}

/** Sends HLS items, whose segments cannot be captured as one stream, to the second factory, the rest to the first. */
class MediaSourceFactory(private val streams: MediaSource.Factory, private val segmented: MediaSource.Factory) : MediaSource.Factory {
    override fun createMediaSource(item: MediaItem) =
        (if (DefaultMediaSourceFactory.isHls(item)) segmented else streams).createMediaSource(item)
}
