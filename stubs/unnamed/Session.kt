// Media3 stand-in: the media session (MediaLibrarySession) and its builder, a media controller, the notification provider and the bitmap loaders.
package unnamed

import androidx.media3.common.MediaItem
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Process
import androidx.media3.session.MediaLibraryService
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.function.Supplier

object Assertions {
    @JvmStatic
    fun checkState(expression: Boolean) = check(expression)

    @JvmStatic
    fun checkArgument(expression: Boolean) = require(expression)
}

object Util {
    /** Runs now when on the handler's thread, else posts it. */
    @JvmStatic
    fun postOrRun(handler: Handler, runnable: Runnable): Boolean {
        if (handler.looper.isCurrentThread) {
            runnable.run()
            return true
        }
        return handler.post(runnable)
    }
}

object SessionBitmaps {
    /** The largest artwork side a session hands out: the system's large notification icon. */
    @JvmField
    val BITMAP_SIZE = Supplier<Int> { Resources.getSystem().getDimensionPixelSize(android.R.dimen.notification_large_icon_width) }
}

/** Who a controller is (Media3 ControllerInfo). */
class ControllerInfo(@JvmField val packageName: String, @JvmField val uid: Int)

/**
 * A media library session (Media3 MediaLibrarySession): a player shown to controllers, whose
 * library requests go to the callback. Ids are unique among live sessions.
 */
class MediaLibrarySession(
    @JvmField val context: Context,
    id: String,
    private val player: Player,
    @JvmField val sessionActivity: PendingIntent?,
    customLayout: List<*>,
    mediaButtons: List<*>,
    commandButtons: List<*>,
    @JvmField val callback: Callback,
    tokenExtras: Bundle,
    sessionExtras: Bundle,
    @JvmField val bitmapLoader: BitmapLoader,
    playIfSuppressed: Boolean,
    updatePeriodically: Boolean,
    mode: Int,
) {
    @JvmField val impl = Impl(id)

    init {
        synchronized(LOCK) {
            // In this stub a duplicate id throws IllegalArgumentException through require;
            // Media3's MediaSession throws IllegalStateException with this same message.
            require(id !in SESSIONS) { "Session ID must be unique. ID=$id" }
            SESSIONS[id] = this
        }
    }

    fun getPlayer() = player

    class Impl(@JvmField val sessionId: String) {
        internal val services = HashSet<MediaLibraryService>()
        internal val onRelease = ArrayList<() -> Unit>()

        /**
         * This stub's release never removes the id from SESSIONS, so the id stays taken; Media3's
         * MediaSession.release removes the id from its map.
         */
        fun release() {
            onRelease.forEach { it() }
            onRelease.clear()
            services.clear()
        }
    }

    /** What a library session asks the app (Media3 MediaLibrarySession.Callback); unanswered requests are not supported (-6). */
    interface Callback {
        fun onGetLibraryRoot(session: MediaLibrarySession, controller: ControllerInfo, params: Bundle?) = unsupported()
        fun onGetItem(session: MediaLibrarySession, controller: ControllerInfo, mediaId: String) = unsupported()
        fun onGetChildren(session: MediaLibrarySession, controller: ControllerInfo, parentId: String, page: Int, pageSize: Int, params: Bundle?) = unsupported()
        fun onSearch(session: MediaLibrarySession, controller: ControllerInfo, query: String, params: Bundle?) = unsupported()
        fun onGetSearchResult(session: MediaLibrarySession, controller: ControllerInfo, query: String, page: Int, pageSize: Int, params: Bundle?) = unsupported()

        /** Items from a controller made playable; by default only items that already have a URI. */
        fun onAddMediaItems(session: MediaLibrarySession, controller: ControllerInfo, items: List<MediaItem>): CompletableFuture<List<MediaItem>> =
            if (items.all { it.localConfiguration != null }) CompletableFuture.completedFuture(items)
            else CompletableFuture.failedFuture(UnsupportedOperationException())

        fun onSetMediaItems(session: MediaLibrarySession, controller: ControllerInfo, items: List<MediaItem>, startIndex: Int, startPositionMs: Long): CompletableFuture<PlaybackQueue> =
            onAddMediaItems(session, controller, items).thenApply { PlaybackQueue(it, startIndex, startPositionMs) }

        /** What to play when a controller resumes with nothing queued. */
        fun onPlaybackResumption(session: MediaLibrarySession, controller: ControllerInfo): CompletableFuture<PlaybackQueue> =
            CompletableFuture.failedFuture(UnsupportedOperationException())

        private fun unsupported() = CompletableFuture.completedFuture(LibraryResult.ofError(-6))
    }

    companion object {
        @JvmField val LOCK = Any()
        @JvmField val SESSIONS = HashMap<String, MediaLibrarySession>()
    }
}

/** Collects a session's parts, then the code builds it (Media3 MediaLibrarySession.Builder). */
class MediaLibrarySessionBuilder(@JvmField val context: Context, @JvmField val player: Player, @JvmField val callback: MediaLibrarySession.Callback) {
    @JvmField var id = ""
    @JvmField var sessionActivity: PendingIntent? = null
    @JvmField var customLayout: List<*> = emptyList<Any>()
    @JvmField var mediaButtons: List<*> = emptyList<Any>()
    @JvmField var commandButtons: List<*> = emptyList<Any>()
    @JvmField var tokenExtras = Bundle()
    @JvmField var sessionExtras = Bundle()
    @JvmField var bitmapLoader: BitmapLoader? = null
    @JvmField var playIfSuppressed = true
    @JvmField var updatePeriodically = true
    @JvmField var mode = 0
    @JvmField var buildStarted = false
}

/**
 * A media controller (Media3 MediaBrowser) in this process: it gets the session from the service
 * and calls the session's callback as Android Auto or a system controller would. Answers come as
 * futures; the player commands that follow run on the main looper.
 */
class MediaBrowser(private val service: MediaLibraryService, packageName: String) {
    @JvmField val controllerInfo = ControllerInfo(packageName, Process.myUid())
    @JvmField val session = service.onGetSession(controllerInfo) ?: throw SecurityException("Session refused to $packageName")
    private val main = Executor { service.mainHandler.post(it) }

    init {
        service.addSession(session)
    }

    private val callback get() = session.callback
    val player get() = session.getPlayer()

    fun getLibraryRoot(params: Bundle?) = callback.onGetLibraryRoot(session, controllerInfo, params)
    fun getItem(mediaId: String) = callback.onGetItem(session, controllerInfo, mediaId)
    fun getChildren(parentId: String, page: Int, pageSize: Int) = callback.onGetChildren(session, controllerInfo, parentId, page, pageSize, null)

    fun search(query: String, page: Int, pageSize: Int) = callback.onSearch(session, controllerInfo, query, null)
        .thenCompose { callback.onGetSearchResult(session, controllerInfo, query, page, pageSize, null) }

    /** Asks the session to play these items (setMediaItems, prepare, play). */
    fun play(items: List<MediaItem>, startIndex: Int) =
        callback.onSetMediaItems(session, controllerInfo, items, startIndex, -9223372036854775807L).thenAcceptAsync(::play, main)

    /** Adds items to the end of the queue, as the session's callback makes them playable. */
    fun addMediaItems(items: List<MediaItem>) =
        callback.onAddMediaItems(session, controllerInfo, items).thenAcceptAsync({ player.addMediaItems(it) }, main)

    /** Presses play with nothing queued: the session resumes what the app offers. */
    fun resume() = callback.onPlaybackResumption(session, controllerInfo).thenAcceptAsync(::play, main)

    @Suppress("UNCHECKED_CAST")
    private fun play(queue: PlaybackQueue) {
        player.setMediaItems(queue.mediaItems as List<MediaItem>, queue.startIndex, queue.startPositionMs)
        player.prepare()
        player.play()
    }
}

/** Tells the notification id for a session (Media3 NotificationIdProvider). */
fun interface NotificationIdProvider {
    fun getNotificationId(session: MediaLibrarySession): Int
}

/** Makes the media notification of a session (Media3 DefaultMediaNotificationProvider). */
class DefaultMediaNotificationProvider(private val context: Context, private val idProvider: NotificationIdProvider, private val channelNameResId: Int) {
    @JvmField var smallIcon = 0

    fun notificationId(session: MediaLibrarySession) = idProvider.getNotificationId(session)

    fun createNotification(session: MediaLibrarySession): Notification {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        if (manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(channelNameResId), NotificationManager.IMPORTANCE_LOW))
        }
        val player = session.getPlayer()
        val metadata = player.getMediaMetadata()
        // Unlike Media3's provider, this stub builds a plain notification with no media style,
        // action buttons or artwork.
        return Notification.Builder(context, CHANNEL)
            .setSmallIcon(smallIcon)
            .setContentTitle(metadata.title ?: metadata.station)
            .setContentText(metadata.artist ?: metadata.station)
            .setContentIntent(session.sessionActivity)
            .setOngoing(player.isPlaying())
            .build()
    }

    companion object {
        const val CHANNEL = "default_channel_id"
    }
}

/** Loads bitmaps for artwork (Media3 BitmapLoader). */
interface BitmapLoader {
    fun decodeBitmap(data: ByteArray): CompletableFuture<Bitmap>
    fun loadBitmap(uri: Uri): CompletableFuture<Bitmap>
}

/**
 * Made with a context, it reads and decodes bitmaps no larger than maxSize on a side (Media3
 * DataSourceBitmapLoader); made with another loader and a size, it scales that loader's bitmaps
 * down to the size.
 */
class BitmapResizer private constructor(private val context: Context?, private val inner: BitmapLoader?, private val size: Int) : BitmapLoader {
    @JvmField var maxSize = Int.MAX_VALUE

    constructor(context: Context) : this(context, null, 0)
    constructor(inner: BitmapLoader, size: Int, tag: Byte) : this(null, inner, size)

    override fun decodeBitmap(data: ByteArray) =
        inner?.decodeBitmap(data)?.thenApply(::scale) ?: CompletableFuture.supplyAsync { decode(data) }

    override fun loadBitmap(uri: Uri) =
        inner?.loadBitmap(uri)?.thenApply(::scale) ?: CompletableFuture.supplyAsync { decode(read(uri)) }

    /**
     * This stub reads http and https over the network and sends every other scheme to
     * ContentResolver.openInputStream, so a data: URI fails here. Media3's DataSourceBitmapLoader
     * reads a data: URI through DefaultDataSource.
     */
    private fun read(uri: Uri) = if (uri.scheme == "http" || uri.scheme == "https") {
        URL(uri.toString()).openStream().use { it.readBytes() }
    } else {
        context!!.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    }

    private fun decode(data: ByteArray): Bitmap {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(data, 0, data.size, options)
        var sample = 1
        while (maxOf(options.outWidth, options.outHeight) / sample > maxSize) sample *= 2
        options.inJustDecodeBounds = false
        options.inSampleSize = sample
        return BitmapFactory.decodeByteArray(data, 0, data.size, options) ?: throw IllegalArgumentException("Could not decode image data")
    }

    private fun scale(bitmap: Bitmap): Bitmap {
        val side = maxOf(bitmap.width, bitmap.height)
        if (side <= size) return bitmap
        return Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width * size / side), maxOf(1, bitmap.height * size / side), true)
    }
}

/** Keeps the last bitmap asked for, so the same artwork is not loaded twice in a row (Media3 CacheBitmapLoader). */
open class CacheBitmapLoader(private val inner: BitmapLoader) : BitmapLoader {
    private var lastKey: Any? = null
    private var last: CompletableFuture<Bitmap>? = null

    /**
     * This stub keys the cache on the array's content hash alone, so different bytes with the same
     * hash get the cached bitmap; Media3's CacheBitmapLoader compares the bytes themselves.
     */
    override fun decodeBitmap(data: ByteArray) = cached(data.contentHashCode()) { inner.decodeBitmap(data) }
    override fun loadBitmap(uri: Uri) = cached(uri) { inner.loadBitmap(uri) }

    @Synchronized
    private fun cached(key: Any, load: () -> CompletableFuture<Bitmap>): CompletableFuture<Bitmap> {
        last?.let { if (key == lastKey && !it.isCompletedExceptionally) return it }
        lastKey = key
        return load().also { last = it }
    }
}
