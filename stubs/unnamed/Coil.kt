// Coil stand-in: image requests (data, size, extras) and the shared loader, which reads the data over HTTP or from a file and decodes it to a bitmap.
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Dimension.Pixels; a checks the value. */
class zu0(@JvmField val px: Int) {
    companion object {
        fun a(px: Int) = require(px > 0) { "px must be > 0." }
    }
}

/** Size */
class mv4(@JvmField val width: zu0, @JvmField val height: zu0)

/** SizeResolver of a fixed size. */
class g64(@JvmField val size: mv4)

/** Extras: values keyed by option. */
open class oa1(@JvmField val map: Map<Any, Any?> = emptyMap())

/** Extras.Builder */
class na1(extras: oa1) {
    @JvmField val a: MutableMap<Any, Any?> = LinkedHashMap(extras.map)
}

/** Image request options; f = allowHardware. */
object h02 {
    @JvmField val f = Any()
}

/** WhenMappings: n = no branch matched. */
object uz4 {
    @JvmStatic fun n(): Nothing = throw NoWhenBranchMatchedException()
}

/** ImageRequest.Builder: c the data, i the size resolver, l the extras; a builds. */
class b02(@JvmField val context: Context) {
    @JvmField var c: Any? = null
    @JvmField var i: g64? = null
    @JvmField var l: Any = oa1()

    fun a() = ImageRequest(context, c, i?.size, oa1((l as? na1)?.a ?: (l as oa1).map))
}

class ImageRequest(@JvmField val context: Context, @JvmField val data: Any?, @JvmField val size: mv4?, @JvmField val extras: oa1)

/** An image: b width, a height, d draws it. */
interface Image {
    fun b(): Int
    fun a(): Int
    fun d(canvas: Canvas)
}

/** BitmapImage */
class fu(@JvmField val a: Bitmap) : Image {
    override fun b() = a.width
    override fun a() = a.height
    override fun d(canvas: Canvas) = canvas.drawBitmap(a, 0f, 0f, null)
}

/** ImageResult: a the image, null when loading failed. */
class ImageResult(private val image: Image?) {
    fun a() = image
}

/** ImageLoader: b executes a request, scaling the decoded bitmap to fit the requested size. */
class ImageLoader {
    private val client = OkHttpClient()

    suspend fun b(request: ImageRequest): ImageResult = withContext(Dispatchers.IO) {
        val bitmap = runCatching {
            val data = request.data.toString()
            val bytes = if (data.startsWith("http")) client.newCall(Request.Builder().url(data).build()).execute().use { it.body!!.bytes() }
            else File(data.removePrefix("file://")).readBytes()
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }.getOrNull()
        ImageResult(bitmap?.let { fu(fit(it, request.size)) })
    }

    private fun fit(bitmap: Bitmap, size: mv4?): Bitmap {
        if (size == null) return bitmap
        val scale = minOf(size.width.px.toFloat() / bitmap.width, size.height.px.toFloat() / bitmap.height)
        return Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
    }
}

/** SingletonImageLoader: a gives the app's one loader. */
object gv4 {
    private val loader by lazy { ImageLoader() }

    @JvmStatic fun a(context: Context) = loader
}
