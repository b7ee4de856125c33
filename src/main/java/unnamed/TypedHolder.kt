/*
 * Wraps one value and a role byte, and each member casts that value to the type its role needs.
 * The roles cover completing futures from HTTP calls, reporting client connection results,
 * deciding whether a remote caller may control media, scanning for ID3 tags, tracking pointer
 * state, delivering media browser results and collecting route control categories. The byte-only
 * constructor picks a starting value from the role through initialValue, while the other
 * constructors store a value they are handed. A member called on a holder of another role fails on
 * its cast. The companion keeps one shared instance that is created under a lock.
 */
package unnamed

import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.media.browse.MediaBrowser
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Process
import android.provider.Settings
import android.service.media.MediaBrowserService
import android.view.KeyEvent
import android.widget.Magnifier

import java.io.EOFException
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReadWriteLock
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * Holds a single [value] whose role is selected by [type]; each member works only for its own role.
 */
class TypedHolder(
    var value: Any?,
    val type: Byte,
) : ConnectionReportCallback, ResponseAdapter, ResponseCallback {

    /**
     * Only role 26 has a custom text, naming the provider the value holds; every other role falls
     * back to the default text.
     */
    override fun toString(): String = when (type.toInt()) {
        26 -> "NavControllerViewModel(provider=${value as StoreOwner})"
        else -> super.toString()
    }

    /**
     * Returns the held value as the response type, so the holder must have been built with a Type
     * as its value.
     */
    override fun responseType(): Type = value as Type

    /**
     * Wraps the call in a future and enqueues it with a role-12 callback holder bound to that
     * future. The future is returned at once, before the call finishes, and the result reaches it
     * only through that callback.
     */
    override fun adapt(call: HttpServiceCall): Any {
        val future = CallFuture<Any?>(call)
        call.enqueue(VariantHolder(future, 12.toByte()))
        return future
    }

    /**
     * The value here is the future created in adapt, so a transport failure completes that future
     * exceptionally with the thrown error.
     */
    override fun onFailure(call: RemoteCall, e: Throwable) {
        (value as CallFuture<*>).completeExceptionally(e)
    }

    /**
     * A status code of 0 counts as success and requests the remote service with the client's
     * scopes. Any other status goes to the client's failure listener when one is set, and nothing
     * happens when none is.
     */
    override fun onConnectionReport(result: ConnectionResult) {
        val completeOnEmptyResponse: Boolean = result.statusCode == 0
        val call = value as com.google.android.gms.common.internal.BaseGmsClient
        if (completeOnEmptyResponse) {
            call.getRemoteService(null, call.scopes)
            return
        }
        call.connectionFailedListener?.let { fail -> (fail.listener as OnConnectionFailedListener).onConnectionFailed(result) }
    }

    /**
     * A successful raw response completes the future with the body, which may be null. Any other
     * response completes it exceptionally with an HttpStatusException carrying the response, so
     * callers see failed statuses as errors.
     */
    override fun onResponse(call: RemoteCall, response: HttpResult) {
        @Suppress("UNCHECKED_CAST")
        val future = value as CallFuture<Any?>
        if (response.raw.isSuccessful()) {
            future.complete(response.body)
        } else {
            future.completeExceptionally(HttpStatusException(response))
        }
    }

    /**
     * Packs the width into the high 32 bits and the height into the low 32 bits; the mask stops a
     * negative height from spilling sign bits over the width. Example: width 3 and height 2 give
     * 0x0000000300000002.
     */
    fun getCurrentPosition(): Long {
        val magnifier = value as Magnifier
        return (magnifier.width.toLong() shl 32) or (magnifier.height.toLong() and 0xFFFFFFFFL)
    }

    /**
     * Trust is decided in order: the package must exist and belong to the caller's uid, then
     * certain uids or permissions grant it at once, and last a package with an enabled
     * notification listener is trusted.
     */
    fun isTrustedForMediaControl(remoteUserInfo: RemoteUser): Boolean {
        val manager = value as SessionAccessChecker
        val details = remoteUserInfo.info
        val packageName = details.packageName
        val uid = details.uid
        val applicationInfo: ApplicationInfo?
        try {
            applicationInfo = (manager.context as Context).packageManager.getApplicationInfo(packageName, 0)
        } catch (_: PackageManager.NameNotFoundException) {
            Logger.debug("MediaSessionManager", "Package $packageName doesn't exist")
            // An unknown package is refused instead of letting the exception escape.
            return false
        }
        // A package name that another uid presents is not trusted.
        if (applicationInfo == null || applicationInfo.uid != uid) {
            return false
        }
        // The caller's own process uid also passes, so controllers in this process need no
        // permission.
        val hasMediaControlPermission = uid == 1000 ||
            uid == Process.myUid() ||
            manager.isPermissionGranted(
                details,
                "android.permission.STATUS_BAR_SERVICE",
            ) ||
            manager.isPermissionGranted(details, "android.permission.MEDIA_CONTENT_CONTROL")
        if (hasMediaControlPermission) {
            return true
        }
        // When the setting is absent no listener can match, so the caller is refused.
        val enabledListenerPackages = Settings.Secure.getString((manager.resolver as ContentResolver), "enabled_notification_listeners") ?: return false
        // The setting is a colon-separated list of flattened component names. Entries that fail to
        // parse are skipped, and only the package part is compared, so any listener component from
        // the caller's package is enough.
        enabledListenerPackages.split(":").forEach {
            val componentName = ComponentName.unflattenFromString(it)
            if (componentName != null && componentName.packageName == packageName) {
                return true
            }
        }
        return false
    }

    /**
     * Starting value for the byte-only constructor; role 15 starts as null and any role not listed
     * gets a bridge bound to this holder.
     */
    private fun initialValue(type: Byte): Any? = when (type.toInt()) {
        2 -> AtomicInteger(0)
        18 -> ByteScanner(10)
        29 -> LongKeyMap()
        15 -> null
        12 -> ConcurrentHashMap<Any, Any>(16)
        19 -> InstanceFactory.create()
        else -> NodeProviderBridge(this)
    }

    /**
     * initialValue runs after the primary constructor, so the role's starting value replaces the
     * null passed through.
     */
    constructor(type: Byte) : this(null, type) {
        value = initialValue(type)
    }

    /**
     * Leaves the value null; getInstance uses this form and sets the value afterwards.
     */
    constructor(type: Byte, marker: Boolean) : this(null, type)

    /**
     * Holds a wrapped, zero-filled int array of the given size under role 27.
     */
    constructor(size: Int) : this(IntBuffers.wrap(IntArray(size)), 27.toByte())

    /**
     * A null client fails here, when the holder is built, rather than later in onConnectionReport.
     */
    constructor(client: com.google.android.gms.common.internal.BaseGmsClient) : this(Objects.requireNonNull(client), 4.toByte())

    /**
     * The source argument is not stored; the value starts as an empty copy-on-write list.
     */
    constructor(source: ListenerSource) : this(CopyOnWriteArrayList<Any>(), 25.toByte()) {
        HashMap<Any, Any>()
    }

    /**
     * Stores the payload as a nullable Boolean, so a payload of any other type fails on this cast.
     */
    constructor(holder: VariantHolder) : this(holder.payload as Boolean?, 6.toByte())

    /**
     * Logs the error, then posts a task carrying it to the dispatcher's handler when there is one;
     * with no handler the error is only logged.
     */
    fun onAudioSinkError(audioSinkError: Exception) {
        Logger.error("MediaCodecAudioRenderer", "Audio sink error", audioSinkError)
        val dispatcher = (value as AudioRendererHost).eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(DispatchTask(dispatcher, audioSinkError, 7.toByte()))
        }
    }

    /**
     * Scans the input for ID3 tags, decoding the first one, and leaves the peek position after the
     * last tag found.
     */
    fun peekId3Metadata(input: PeekableInput, predicate: FramePredicate, maxScanBytes: Int): Metadata? {
        // The scanner's buffer holds a sliding ten-byte window: the first step peeks ten bytes,
        // and every later step peeks one more byte.
        val id3Data = value as ByteScanner
        var totalBytesConsumed = 0
        var metadata: Metadata? = null
        while (true) {
            var scanLimit = 0
            while (true) {
                // slot cycles from 0 to 9, the window is data[slot, slot+10) and each new byte
                // lands just before writeOffset. Example: at scanLimit 12 the slot is 2, the byte
                // goes to index 11 and the window spans indices 2 to 11.
                val slot = scanLimit % 10
                val writeOffset: Int = slot + 10
                // Every ten steps the window has reached the end of the buffer, so its last nine
                // bytes move to the front and the next byte lands at index 9, continuing the
                // window in place.
                if (slot == 0 && scanLimit != 0) {
                    val data = id3Data.data
                    System.arraycopy(data, 10, data, 0, 9)
                }
                val readLength = if (scanLimit == 0) 10 else 1
                try {
                    input.peekFully(id3Data.data, writeOffset - readLength, readLength)
                } catch (_: EOFException) {
                    input.resetPeekPosition()
                    input.advancePeekPosition(totalBytesConsumed)
                    return metadata
                }
                id3Data.setPosition(slot)
                id3Data.setLimit(writeOffset)
                if (id3Data.bytesLeft() < 3) {
                    Failures.positionOutOfRange(id3Data.offset, id3Data.end)
                    return null
                }
                val tagFirstBytes = id3Data.readUnsignedInt24()
                // Steps back over the three bytes just read, so the checks below start again at
                // the window's first byte.
                id3Data.offset -= 3
                // "ID3"
                if (tagFirstBytes == 4801587) {
                    id3Data.skipBytes(3)
                    val major: Int = id3Data.readUnsignedByte()
                    // Only major versions 2 to 4 are accepted; a marker with any other version is
                    // passed over and the scan moves on by one byte.
                    if (major in 2..4) {
                        id3Data.setPosition(slot)
                        val tagVersionOffset = id3Data.offset
                        id3Data.skipBytes(6)
                        // The size field counts only the tag body, so the ten header bytes are
                        // added. Example: a size of 100 gives a 110-byte tag.
                        val idNorm: Int = id3Data.readSynchSafeInt()
                        val totalLength = idNorm + 10
                        // A length of -1 means the input length is unknown, and then the size
                        // check is skipped.
                        if (input.getLength() != -1L && input.getPeekPosition() + idNorm > input.getLength()) {
                            Logger.warn("Id3Peeker", "Skipping ID3 tag with tagLength=$totalLength greater than input length=${input.getLength()}")
                            input.resetPeekPosition()
                            input.advancePeekPosition(totalBytesConsumed)
                            return metadata
                        }
                        // Only the first tag is decoded: its ten header bytes are copied from the
                        // window and the body is peeked after them. Later tags are just skipped,
                        // so the peek position ends after the last tag.
                        if (metadata == null) {
                            val entirePayload = ByteArray(totalLength)
                            System.arraycopy(id3Data.data, tagVersionOffset, entirePayload, 0, 10)
                            input.peekFully(entirePayload, 10, idNorm)
                            metadata = Id3Decoder(predicate).decode(totalLength, entirePayload)
                        } else {
                            input.advancePeekPosition(idNorm)
                        }
                        totalBytesConsumed += totalLength
                        // Breaking restarts the inner loop at scanLimit 0, so a further tag is
                        // looked for from the byte right after this one.
                        break
                    }
                } else if (FrameHeaders.frameSize(id3Data.readInt()) != -1) {
                    input.resetPeekPosition()
                    input.advancePeekPosition(totalBytesConsumed)
                    return metadata
                }
                if (scanLimit == 0) {
                    id3Data.reset(20)
                }
                // After more than maxScanBytes steps without a tag the scan gives up and keeps any
                // tag already decoded.
                if (++scanLimit > maxScanBytes) {
                    input.resetPeekPosition()
                    input.advancePeekPosition(totalBytesConsumed)
                    return metadata
                }
            }
        }
    }

    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * Turns the raw pointer samples into changes, remembering the last state of every pointer that is down.
     */
    fun producePointerEvent(batch: PointerBatch, positionMapper: PositionMapper): PointerEventBatch {
        // history maps pointer ids to their last down state and lasts across calls, so each
        // change's previous fields come from the earlier batch.
        val history = value as LongKeyMap
        val samples = batch.pointers as ArrayList<*>
        val changes = LongKeyMap(samples.size)
        for (t in samples.indices) {
            val sample = samples[t] as PointerSample
            val id = sample.id
            val previous = history.get(id) as PointerHistory?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no history reports its current uptime and position as previous values
            // and counts as previously up, so its first down shows as a press.
            if (previous == null) {
                previousUptime = sample.uptime
                previousPosition = sample.position
                previousDown = false
            } else {
                previousUptime = previous.uptime
                previousDown = previous.down
                // The stored position is in screen coordinates and is mapped to local ones here,
                // while the current sample position is used as given.
                previousPosition = positionMapper.screenToLocal(previous.position)
            }
            val pointerId = sample.id
            changes.put(
                pointerId,
                PointerChange(
                    pointerId,
                    sample.uptime,
                    sample.position,
                    sample.down,
                    sample.pressure,
                    previousUptime,
                    previousPosition,
                    previousDown,
                    sample.pointerType,
                    sample.issuesEnterExit,
                    sample.historical,
                    sample.scrollDelta,
                    sample.originalPosition,
                    sample.classification,
                ),
            )
            // Only pointers still down are remembered; a released pointer is dropped, so its next
            // appearance starts fresh.
            if (sample.down) {
                history.put(id, PointerHistory(sample.uptime, sample.screenPosition, sample.down))
                continue
            }
            history.remove(id)
        }
        return PointerEventBatch(changes, batch)
    }

    /**
     * A list is read as parcels of media items and sent as one list, a single parcel is sent as
     * one item, and anything else sends null. Each parcel is rewound before reading and recycled
     * afterwards, so callers must not reuse it.
     */
    fun deliverResult(o: Any?) {
        @Suppress("UNCHECKED_CAST")
        val result = value as MediaBrowserService.Result<Any?>
        if (o is List<*>) {
            val results = ArrayList<MediaBrowser.MediaItem>(o.size)
            @Suppress("UNCHECKED_CAST")
            val it = (o as List<Parcel>).iterator()
            while (it.hasNext()) {
                val p = it.next()
                p.setDataPosition(0)
                results.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(p))
                p.recycle()
            }
            result.sendResult(results)
        } else if (o is Parcel) {
            o.setDataPosition(0)
            result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(o))
            o.recycle()
        } else {
            result.sendResult(null)
        }
    }

    fun createNodeInfo(virtualViewId: Int): NodeInfo? {
        return null
    }

    fun findFocus(focus: Int): NodeInfo? {
        return null
    }

    /**
     * Each entry goes through addControlCategory, so duplicates are skipped and a null entry
     * throws after the entries before it were added.
     */
    fun addControlCategories(list: ArrayList<*>) {
        if (!list.isEmpty()) {
            for (category in list) {
                addControlCategory(category as String?)
            }
        }
    }

    /**
     * The category list is created on first use and keeps insertion order without duplicates.
     */
    fun addControlCategory(s: String?) {
        if (s != null) {
            if (value == null) {
                value = ArrayList<String>()
            }
            @Suppress("UNCHECKED_CAST")
            if (!(value as ArrayList<String>).contains(s)) {
                (value as ArrayList<String>).add(s)
            }
        } else {
            throw IllegalArgumentException("category must not be null")
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun buildSelector(): MediaRouteSelector {
        // With no category ever added, the shared empty selector is returned instead of one built
        // from an empty bundle.
        if (value as ArrayList<String>? == null) {
            return MediaRouteSelector.EMPTY
        }
        val bundle = Bundle()
        bundle.putStringArrayList("controlCategories", value as ArrayList<String>)
        return MediaRouteSelector(bundle, value as ArrayList<String>)
    }

    fun addExtraData(virtualViewId: Int, info: NodeInfo?, extraDataKey: String?, arguments: Bundle?) {
    }

    /**
     * Returns an already finished result when the state reads 1 before locking. Otherwise the
     * state is read again under the write lock, because it can change between the two reads:
     * states 1 and 2 post the listener to the main handler at once, and any other state queues it
     * in pendingCallbacks.
     */
    fun whenLoaded(): PendingResult {
        val sInstance = LoadRegistry.get()
        if (sInstance.currentLoadState() == 1) {
            return ImmediateResult(true)
        }
        val settable = Results.settable(false)
        val listener = LoadStateCallback(settable, this)
        (sInstance.lock as ReadWriteLock).writeLock().lock()
        try {
            if (sInstance.loadState.toInt() == 1 || sInstance.loadState.toInt() == 2) {
                val toInitialize = listOf(listener)
                val state = sInstance.loadState
                sInstance.mainHandler.post(CallbackDispatcher(toInitialize, state, null))
            } else {
                sInstance.pendingCallbacks.add(listener)
            }
        } finally {
            (sInstance.lock as ReadWriteLock).writeLock().unlock()
        }
        return settable
    }

    /**
     * Marks the entry cleared before removing it, then clears the owner of whatever the removal
     * returned; an unknown key does nothing.
     */
    fun clearEntry(s: String) {
        val registry = ((value as StoreOwner).lazyRegistry as LazyCell).value as EntryRegistry
        val entry = registry.entries.get(s) as RegistryEntry?
        if (entry != null) {
            entry.cleared = true
            val removed = registry.entries.remove(s) as RegistryEntry?
            if (removed != null) {
                removed.owner.clear()
            }
        }
    }

    suspend fun collectInto(collector: FlowCollector<Any?>) {
        (value as SharedFlow<Any?>).collect(collector)
    }

    companion object {
        @Volatile
        @JvmField
        var instance: TypedHolder? = null

        @JvmField
        val lock = Any()

        @JvmStatic
        fun createItem(holder: TypedHolder, index: Int): MeasuredItem {
            // Reads the items state with snapshot read observation turned off, so building an item
            // records no read of that state. The finally block restores the previous observer even
            // when the read throws.
            val repository = holder.value as LazyContent
            val snapshot = SnapshotScope.current()
            val handle = snapshot?.readObserver()
            val previousScope = SnapshotScope.makeNonObservable(snapshot)
            val mediaInfo: ItemsSnapshot
            try {
                mediaInfo = repository.itemsState.value as ItemsSnapshot
            } finally {
                SnapshotScope.restoreObservable(snapshot, previousScope, handle)
            }
            return repository.itemFactory.create(index, mediaInfo.keys, repository.config, ItemContent(index, mediaInfo))
        }

        @JvmStatic
        fun getInstance(context: Context): TypedHolder {
            return synchronized(lock) {
                instance ?: run {
                    val context1 = context.applicationContext
                    val manager = SessionAccessChecker(19.toByte(), false).apply {
                        this.context = context1
                        resolver = context1.contentResolver
                    }
                    // The shared holder has role 0, and its value is the access checker that
                    // isTrustedForMediaControl reads.
                    TypedHolder(0.toByte(), false)
                        .also {
                            it.value = manager
                            instance = it
                        }
                }
            }
        }

        @JvmStatic
        fun extractKeyEvent(intent: Intent): KeyEvent? {
            // Missing extras or a missing key give null, and a runtime error while reading the
            // parcelable is logged and also gives null.
            val extras = intent.extras ?: return null
            try {
                if (extras.containsKey("android.intent.extra.KEY_EVENT")) {
                    return extras.getParcelable("android.intent.extra.KEY_EVENT")
                }
            } catch (e: RuntimeException) {
                Logger.warn("DefaultActionFactory", "Failed to get parcelable key event", e)
            }
            return null
        }
    }
}
