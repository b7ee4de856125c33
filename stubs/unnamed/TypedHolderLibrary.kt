// Stand-ins for the library names TypedHolder's roles call (Retrofit's future adapter, media-session trust, Media3 ID3 peeking and logging, Compose pointers and lazy items, EmojiCompat load state, a view-model store), with only the members called.
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.reflect.Type
import java.nio.IntBuffer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.viewmodel.CreationExtras

/** Media3's Log. */
object Logger {
    @JvmStatic fun debug(tag: String, message: String) = Log.d(tag, message)
    @JvmStatic fun warn(tag: String, message: String, e: Throwable? = null) = Log.w(tag, message, e)
    @JvmStatic fun error(tag: String, message: String, e: Throwable?) = Log.e(tag, message, e)
}

/** Retrofit's call, its adapter and callback, as the future adapter uses them. */
interface RemoteCall {
    fun cancel()
}

interface HttpServiceCall : RemoteCall {
    fun enqueue(callback: Any)
}

interface ResponseAdapter {
    fun responseType(): Type
    fun adapt(call: HttpServiceCall): Any
}

interface ResponseCallback {
    fun onResponse(call: RemoteCall, response: HttpResult)
    fun onFailure(call: RemoteCall, e: Throwable)
}

/** A future that cancels its call when cancelled. */
class CallFuture<T>(private val call: HttpServiceCall) : CompletableFuture<T>() {
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) call.cancel()
        return super.cancel(mayInterruptIfRunning)
    }
}

/** A response: raw is its status, body its converted body. */
class HttpResult(@JvmField val raw: Status, @JvmField val body: Any?) {
    class Status(@JvmField val code: Int) {
        fun isSuccessful() = code in 200..299
    }
}

/**
 * The message holds only the status code, whereas Retrofit's HttpException also appends the
 * response's status message.
 */
class HttpStatusException(@JvmField val response: HttpResult) : RuntimeException("HTTP ${response.raw.code}")

/** A tagged payload. */
class VariantHolder(@JvmField val payload: Any?, kind: Byte)

/** A media controller's identity. */
class RemoteUserInfo(@JvmField val packageName: String, @JvmField val pid: Int, @JvmField val uid: Int)

class RemoteUser(@JvmField val info: RemoteUserInfo)

/** MediaSessionManager's state: the application context and its content resolver. */
class SessionAccessChecker(kind: Byte, marker: Boolean) {
    @JvmField var context: Any? = null
    @JvmField var resolver: Any? = null

    fun isPermissionGranted(user: RemoteUserInfo, permission: String) =
        (context as Context).checkPermission(permission, user.pid, user.uid) == PackageManager.PERMISSION_GRANTED
}

/** An audio renderer's event dispatcher: its handler and the listener it tells. */
class AudioEventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: ((Exception) -> Any?)?)

class AudioRendererHost(@JvmField val eventDispatcher: AudioEventDispatcher)

/** Kind 7 tells the dispatcher's listener of an audio sink error. */
class DispatchTask(private val dispatcher: AudioEventDispatcher, private val error: Exception, kind: Byte) : Runnable {
    override fun run() {
        dispatcher.listener?.invoke(error)
    }
}

/** Media3's ExtractorInput, as far as peeking goes. */
interface PeekableInput {
    fun peekFully(target: ByteArray, offset: Int, length: Int)
    fun resetPeekPosition()
    fun advancePeekPosition(length: Int)
    fun getLength(): Long
    fun getPeekPosition(): Long
}

/** Decides which ID3 frames to decode. */
fun interface FramePredicate {
    fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean
}

/** ParsableByteArray: data read from offset up to end. */
class ByteScanner(size: Int) {
    @JvmField var data = ByteArray(size)
    @JvmField var offset = 0
    @JvmField var end = size

    fun reset(size: Int) {
        if (data.size < size) data = ByteArray(size)
        offset = 0
        end = size
    }

    /**
     * No range check is made here. Media3's ParsableByteArray rejects a position below zero or
     * past the limit with IllegalArgumentException, and its skipBytes and setLimit check their
     * results in the same way.
     */
    fun setPosition(position: Int) {
        offset = position
    }

    fun setLimit(limit: Int) {
        end = limit
    }

    fun bytesLeft() = end - offset
    fun skipBytes(count: Int) {
        offset += count
    }

    fun readUnsignedByte() = data[offset++].toInt() and 0xFF
    fun readUnsignedInt24() = (readUnsignedByte() shl 16) or (readUnsignedByte() shl 8) or readUnsignedByte()
    fun readInt() = (readUnsignedByte() shl 24) or readUnsignedInt24()
    fun readSynchSafeInt() = (readUnsignedByte() shl 21) or (readUnsignedByte() shl 14) or (readUnsignedByte() shl 7) or readUnsignedByte()
}

object Failures {
    @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun positionOutOfRange(position: Int, limit: Int): Nothing = throw IndexOutOfBoundsException("position $position, limit $limit")
}

/** MPEG audio frame headers. */
object FrameHeaders {
    private val sampleRates = intArrayOf(44100, 48000, 32000)
    private val bitratesV1 = arrayOf(
        intArrayOf(32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448),
        intArrayOf(32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384),
        intArrayOf(32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320),
    )
    private val bitratesV2 = arrayOf(
        intArrayOf(32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256),
        intArrayOf(8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160),
    )

    /** The size in bytes of the frame this header starts, or -1 when it is no valid header. */
    @JvmStatic
    fun frameSize(header: Int): Int {
        if (header and 0xFFE00000.toInt() != 0xFFE00000.toInt()) return -1
        val version = (header ushr 19) and 3
        val layer = (header ushr 17) and 3
        val bitrateIndex = (header ushr 12) and 15
        val rateIndex = (header ushr 10) and 3
        if (version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) return -1
        val v1 = version == 3
        val sampleRate = sampleRates[rateIndex] / (if (v1) 1 else if (version == 2) 2 else 4)
        val padding = (header ushr 9) and 1
        val bitrate = 1000 * if (v1) bitratesV1[3 - layer][bitrateIndex - 1] else bitratesV2[if (layer == 3) 0 else 1][bitrateIndex - 1]
        return when {
            layer == 3 -> (12 * bitrate / sampleRate + padding) * 4
            v1 || layer == 2 -> 144 * bitrate / sampleRate + padding
            else -> 72 * bitrate / sampleRate + padding
        }
    }
}

/** A map from long keys. */
class LongKeyMap(capacity: Int = 16) {
    private val map = HashMap<Long, Any?>(capacity)

    fun get(key: Long) = map[key]
    fun put(key: Long, value: Any?) {
        map[key] = value
    }

    fun remove(key: Long) = map.remove(key)
}

/** Compose's pointer input: the raw samples of one event, their changes and the history kept between events. */
class PointerSample(
    @JvmField val id: Long, @JvmField val uptime: Long, @JvmField val screenPosition: Long, @JvmField val position: Long,
    @JvmField val down: Boolean, @JvmField val pressure: Float, @JvmField val pointerType: Int, @JvmField val issuesEnterExit: Boolean,
    @JvmField val historical: List<Any?>, @JvmField val scrollDelta: Long, @JvmField val originalPosition: Long, @JvmField val classification: Int,
)

/** A pointer event: its pointers, raw samples (PointerInputEvent) or the changes made of them (PointerEvent); List<Nothing> is a raw List to Java. */
class PointerBatch(@JvmField val pointers: List<Nothing>)

class PointerHistory(@JvmField val uptime: Long, @JvmField val position: Long, @JvmField val down: Boolean)

class PointerChange(
    @JvmField val id: Long, @JvmField val uptime: Long, @JvmField val position: Long, @JvmField val down: Boolean, @JvmField val pressure: Float,
    @JvmField val previousUptime: Long, @JvmField val previousPosition: Long, @JvmField val previousDown: Boolean, @JvmField val type: Int,
    @JvmField val issuesEnterExit: Boolean, @JvmField val historical: List<Any?>, @JvmField val scrollDelta: Long,
    @JvmField val originalPosition: Long, @JvmField val classification: Int,
)

class PointerEventBatch(@JvmField val changes: LongKeyMap, @JvmField val batch: PointerBatch)

fun interface PositionMapper {
    fun screenToLocal(position: Long): Long
}

/** An accessibility node. */
class NodeInfo

/** The accessibility node provider a holder answers for. */
class NodeProviderBridge(@JvmField val holder: Any)

/** A lazy layout's content: the items state, the factory that measures an item, and its configuration. */
class LazyContent(@JvmField val itemsState: StateFlow<Any?>, @JvmField val itemFactory: ItemFactory, @JvmField val config: Any?)

fun interface ItemFactory {
    fun create(index: Int, keys: Any?, config: Any?, content: ItemContent): MeasuredItem
}

class ItemsSnapshot(@JvmField val keys: Any?)

class ItemContent(@JvmField val index: Int, @JvmField val snapshot: ItemsSnapshot)

class MeasuredItem(@JvmField val index: Int, @JvmField val key: Any?)

/** Snapshot read observation; this stand-in's states recompose on write, so no snapshot observes reads. */
class SnapshotScope private constructor() {
    fun readObserver(): Any? = null

    companion object {
        /**
         * This is always null here, whereas Compose's Snapshot.current always gives a snapshot,
         * the global one when no other is active.
         */
        @JvmStatic fun current(): SnapshotScope? = null
        @JvmStatic fun makeNonObservable(snapshot: SnapshotScope?): Any? = null
        @JvmStatic fun restoreObservable(snapshot: SnapshotScope?, previous: Any?, observer: Any?) {}
    }
}

/** A result that may not be there yet; ImmediateResult already has it. */
open class PendingResult : CompletableFuture<Any?>()

class ImmediateResult(value: Any?) : PendingResult() {
    init {
        complete(value)
    }
}

object Results {
    @JvmStatic fun settable(flag: Boolean) = PendingResult()
}

/** EmojiCompat's load state: 0 loading, 1 loaded, 2 failed, 3 not started; callbacks wait for a final state. */
class LoadRegistry private constructor() {
    @JvmField val lock = ReentrantReadWriteLock()
    @JvmField @Volatile var loadState: Byte = 3
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val pendingCallbacks = ArrayList<LoadStateCallback>()

    fun currentLoadState() = lock.read { loadState.toInt() }

    companion object {
        private val instance by lazy { LoadRegistry() }

        /**
         * The instance is made on the first call here, whereas EmojiCompat.get throws
         * IllegalStateException until EmojiCompat has been initialised.
         */
        @JvmStatic fun get() = instance
    }
}

/** Completes [result] with whether loading succeeded. */
class LoadStateCallback(private val result: PendingResult, owner: Any) {
    fun onLoaded(state: Int) = result.complete(state == 1)
}

/** Tells each callback the final state. */
class CallbackDispatcher(private val callbacks: List<LoadStateCallback>, private val state: Byte, cause: Throwable?) : Runnable {
    /**
     * The cause is dropped and each callback gets only the state, whereas EmojiCompat's dispatcher
     * passes a failure's throwable to onFailed.
     */
    override fun run() = callbacks.forEach { it.onLoaded(state.toInt()) }
}

/** A view-model store's owner: its registry, made when first read; in a composition, the store owner in force. */
class StoreOwner(@JvmField val lazyRegistry: LazyCell?, @JvmField val owner: androidx.lifecycle.ViewModelStoreOwner? = null) : DefaultExtrasOwner {
    override fun defaultExtras() = (owner as androidx.lifecycle.HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
}

class LazyCell(initializer: () -> Any?) {
    val value by lazy(initializer)
}

class EntryRegistry {
    @JvmField val entries = HashMap<String, RegistryEntry>()
}

class RegistryEntry(@JvmField val owner: Clearable) {
    @JvmField var cleared = false
}


/** Where a holder's listeners come from. */
interface ListenerSource

object IntBuffers {
    @JvmStatic fun wrap(values: IntArray): IntBuffer = IntBuffer.wrap(values)
}

object InstanceFactory {
    @JvmStatic fun create() = HashMap<Any?, Any?>()
}
