/*
 * A grab bag of stateless helpers on one companion object, covering several areas. They parse
 * unsigned decimal text, load images into bitmaps, and move a Station through media-item extras
 * and back. They also compute progression end values, guard reflection checks, run one-shot SQL
 * statements, drive a session composition, build composer-cached vector painters, and build Glance
 * padding. buildMediaItem writes the station JSON under the same extras key that
 * readStationFromBundle reads, so both must use a compatible JsonCodec. createVectorPainter relies
 * on copyChildren to mirror the vector tree, and every padding helper routes its floats through
 * toDp.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.database.SQLException
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.google.android.gms.cast.framework.media.internal.ResourceProvider
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first

/**
 * Instances hold no fields; every helper sits in the companion object, and only noop is an
 * instance member, open so subclasses can override it.
 */
abstract class MiscUtils {

    open fun noop() {}

    companion object {

        /** materializeModifier. */
        @JvmStatic
        fun materializeModifier(composer: Composer, modifier: Modifier) = composer.materialize(modifier)

        // The serializer lookup's and the focus search's helpers, and the player screen's debug panel (shown only in debug builds).
        @JvmStatic fun classifierClass(type: KTypeRef) = SerializerTypes.classifierClass(type)
        @JvmStatic fun notRegisteredMessage(kClass: KClassRef) = SerializerTypes.notRegisteredMessage(kClass)
        @JvmStatic fun activeChild(node: FocusTargetNode) = FocusTrees.activeChild(node)
        @JvmStatic fun findActiveFocusNode(node: FocusTargetNode) = FocusTrees.findActiveFocusNode(node)
        @JvmStatic fun focusRect(node: FocusTargetNode) = FocusTrees.focusRect(node)
        @JvmStatic fun isEligible(node: FocusTargetNode) = FocusTrees.isEligible(node)
        /**
         * The changed argument is ignored; only composer and modifier reach Material.empty.
         */
        @JvmStatic fun debugPanel(modifier: Modifier?, composer: Composer, changed: Int) = Material.empty(composer, modifier)

        fun toDp(value: Float): PaddingDimension {
            return PaddingDimension(2, value)
        }

        /**
         * Parses base-10 text into a UInt, returning null rather than throwing on empty text, a
         * lone sign, any non-digit or overflow. For example, "4294967295" parses and "4294967296"
         * gives null.
         */
        fun parseUnsignedInt(
            s: String
        ): UInt? {
            val length = s.length
            if (length == 0) return null

            var result = 0
            var index: Int
            val firstChar = s[0]
            // Any first char below '0' is a sign position: only '+' followed by at least one more
            // char is accepted, so "-1", " 1" and "+" all give null.
            if (firstChar < '0') {
                index = 1
                if (length == 1 || firstChar != '+') return null
            } else {
                index = 0
            }

            // UInt.MAX_VALUE / 36
            val limitForMaxRadix = 119304647
            // The limit starts at max/36 and is relaxed once to max/10 (429496729) the first time
            // result exceeds it. A second excess, or an excess over max/10, means the next
            // multiply by 10 cannot fit.
            var limitBeforeMul = limitForMaxRadix
            while (index < length) {
                // Character.digit returns -1 for anything that is not a decimal digit, which ends
                // the parse with null.
                val digit = Character.digit(s[index].code, 10)
                if (digit < 0) return null
                if (java.lang.Integer.compareUnsigned(result, limitBeforeMul) > 0) {
                    if (limitBeforeMul != limitForMaxRadix) return null
                    limitBeforeMul = java.lang.Integer.divideUnsigned(-1, 10)
                    if (java.lang.Integer.compareUnsigned(result, limitBeforeMul) > 0) return null
                }
                val prevResult = result * 10
                result = digit + prevResult
                // Catches wrap on the final add. For "4294967296", the last step has prevResult
                // 4294967290 and adding 6 wraps to 0, which compares below prevResult and yields
                // null.
                if (java.lang.Integer.compareUnsigned(result, prevResult) < 0) {
                    return null
                }
                index++
            }

            return result.toUInt()
        }

        /**
         * Same algorithm as parseUnsignedInt on 64 bits: optional leading '+', decimal digits
         * only, and null on empty input or overflow past ULong.MAX_VALUE.
         */
        fun parseUnsignedLong(
            s: String
        ): ULong? {
            val length = s.length
            if (length == 0) {
                return null
            }

            var index = 0
            val firstChar = s[0]
            if (firstChar < '0') {
                index = 1
                if (length == 1 || firstChar != '+') {
                    return null
                }
            }

            var result = 0L
            // ULong.MAX_VALUE / 36
            val limitForMaxRadix = 512409557603043100L
            var limitBeforeMul = limitForMaxRadix
            while (index < length) {
                val digit = Character.digit(s[index].code, 10)
                if (digit < 0) {
                    return null
                }
                if (java.lang.Long.compareUnsigned(result, limitBeforeMul) > 0) {
                    if (limitBeforeMul != limitForMaxRadix) {
                        return null
                    }
                    // After the first relaxation the bound becomes max/10, 1844674407370955161,
                    // the largest value that can still be multiplied by 10 without wrapping.
                    limitBeforeMul = java.lang.Long.divideUnsigned(-1L, 10L)
                    if (java.lang.Long.compareUnsigned(result, limitBeforeMul) > 0) {
                        return null
                    }
                }

                val prevResult = result * 10L
                result = (digit.toLong() and 4294967295L) + prevResult
                // An unsigned result smaller than prevResult means the addition wrapped past 2^64,
                // so the text does not fit.
                if (java.lang.Long.compareUnsigned(result, prevResult) < 0) {
                    return null
                }
                index++
            }

            return result.toULong()
        }

        /**
         * Suspends until the singleton image loader finishes a size-by-size request. It returns
         * null for null data or when the result has no image, and otherwise returns a Bitmap of
         * the image's own width and height.
         */
        suspend fun loadBitmap(
            context: Context,
            data: String?,
            size: Int
        ): Bitmap? {
            if (data == null) {
                return null
            }
            val b = ImageRequestBuilder(context)
            b.data = data
            // Size is checked by Pixels.requirePositive before each of the two Pixels wrappers is
            // built, so width and height are always equal.
            Pixels.requirePositive(size)
            val width = Pixels(size)
            Pixels.requirePositive(size)
            val height = Pixels(size)
            b.sizeResolver = FixedSizeResolver(ImageSize(width, height))

            val extras: ExtrasBuilder
            // Extras may already be a mutable ExtrasBuilder, which is reused. An immutable Extras
            // is copied into a new builder that is stored back on the request builder before the
            // flag is added.
            val current = b.extras
            if (current is ExtrasBuilder) {
                extras = current
            } else {
                // If the extras holder is neither ExtrasBuilder nor Extras, this throws
                // NoWhenBranchMatchedException and no request is made.
                if (current !is Extras) {
                    throw NoWhenBranchMatchedException()
                }
                extras = ExtrasBuilder(current)
                b.extras = extras
            }
            extras.values.put(ImageRequests.allowHardwareKey, false)
            val myRequest = b.build()

            val z = SingletonImageLoader.get(context)
            val d = z.execute(myRequest)
            val iz = d.getImage() ?: return null
            val w = iz.width()
            val h = iz.height()
            // The decoded bitmap's own config is kept when it has one; otherwise ARGB_8888 is used
            // for the new bitmap.
            val config = (if (iz is DecodedBitmapImage) iz.bitmap.config else null) ?: Bitmap.Config.ARGB_8888
            if (iz is DecodedBitmapImage) {
                val existing = iz.bitmap
                // The decoded bitmap is returned as is, with no copy, only when its width, height
                // and config all match; in every other case the image is redrawn into a fresh
                // bitmap below.
                if (existing.width == w && existing.height == h && existing.config == config) {
                    return existing
                }
            }
            // Drawing through a Canvas turns any image type into a software Bitmap of the reported
            // size.
            val myBitmap = Bitmap.createBitmap(w, h, config)
            val canvas = Canvas(myBitmap)
            iz.draw(canvas)
            return myBitmap
        }

        /**
         * Looks up a static findResourceByName on ResourceProvider by reflection and invokes it
         * with a null receiver. It returns 0 when the method is missing, inaccessible, throws, or
         * returns null. Other exceptions, such as a ClassCastException from a non-Int result, are
         * not caught.
         */
        fun getResourceId(name: String): Int {
            return try {
                val method = ResourceProvider::class.java.getMethod("findResourceByName", String::class.java)
                (method.invoke(null, name) as Int?) ?: 0
            } catch (ex: ClassNotFoundException) {
                0
            } catch (ex: NoSuchMethodException) {
                0
            } catch (ignore: IllegalAccessException) {
                0
            } catch (ignore: InvocationTargetException) {
                0
            }
        }

        /**
         * Reads the station JSON that buildMediaItem stored in the metadata extras. Null metadata,
         * null extras, a missing key or any decode failure give null, because runCatching swallows
         * every exception from decode.
         */
        @JvmStatic
        fun readStationFromBundle(px: MediaMetadata?, json: JsonCodec): Station? {
            val string = px?.extras?.getString("ru.evnotec.extra.STATION") ?: return null
            return runCatching {
                json.decode(Station.serializer(), string)
            }.getOrNull()
        }

        /**
         * Convenience over readStationFromBundle for a whole MediaItem, with null passing through
         * to a null result.
         */
        @JvmStatic
        fun stationFromMediaItem(mediaItem: MediaItem?, json: JsonCodec): Station? {
            return readStationFromBundle(mediaItem?.mediaMetadata, json)
        }

        /**
         * Builds a playable, non-browsable MediaItem whose media id is the station id. A null
         * stream gives no item at all, and a stream without a url gives an item with no local
         * configuration.
         */
        fun buildMediaItem(station: Station, artworkUrl: String?, json: JsonCodec, stream: StationStream?): MediaItem? {
            if (stream == null) {
                return null
            }
            val bundle = Bundle()
            // Both the whole serialized station and the stream id go into the extras, so the
            // station can be rebuilt from the item later without any other lookup.
            bundle.putString("ru.evnotec.extra.STATION", json.encode(Station.serializer(), station))
            bundle.putString("ru.evnotec.extra.STREAM_ID", stream.id)
            val nx = MediaMetadata.Builder()
            nx.title = station.title
            // The title is copied into the station field as well.
            nx.station = nx.title
            val subtitle = station.subtitle
            // A blank subtitle leaves the artist unset instead of an empty or whitespace string.
            nx.artist = if (subtitle.isBlank()) null else subtitle
            nx.artworkUri = if (artworkUrl != null) Uri.parse(artworkUrl) else null
            nx.mediaType = 4
            nx.isPlayable = true
            nx.isBrowsable = false
            nx.extras = bundle
            val px = MediaMetadata(nx)
            val dw = ClippingConfigurationBuilder()
            val gw = DrmConfigurationBuilder()
            val list = Collections.emptyList<Nothing>()
            val e1 = ArrayBackedList.EMPTY
            val iw = LiveConfigurationBuilder()
            val requestMetadata = RequestMetadata.EMPTY
            val mediaId = station.id
            val url = stream.url
            val uri = if (url == null) null else Uri.parse(url)
            val format = stream.format
            // HLS detection wins over the format string. The remaining formats match
            // case-insensitively, so "MP3" and "mp3" both map to audio/mpeg, and any other format
            // leaves the MIME type null.
            val mimeType = when {
                stream.isHls() -> "application/x-mpegURL"
                format.equals("mp3", ignoreCase = true) -> "audio/mpeg"
                format.equals("aac", ignoreCase = true) -> "audio/mp4a-latm"
                format.equals("flac", ignoreCase = true) -> "audio/flac"
                format.equals("ogg", ignoreCase = true) -> "audio/ogg"
                else -> null
            }
            Assertions.checkState(gw.licenseUri == null || gw.scheme != null)
            // Only a non-null uri produces a LocalConfiguration. A DRM configuration is attached
            // only when the DRM builder has a scheme.
            val kw = if (uri != null) {
                LocalConfiguration(uri, mimeType, if (gw.scheme != null) DrmConfiguration(gw) else null, null, list, null, e1, -9223372036854775807L)
            } else {
                null
            }
            return MediaItem(mediaId, ClippingProperties(dw), kw, LiveConfiguration(iw), px, requestMetadata)
        }

        /**
         * Always throws. For example, code 5 and message "busy" produce an SQLException with the
         * text "Error code: 5, message: busy".
         */
        fun throwSqlError(code: Int, message: String) {
            throw SQLException("Error code: ".plus(code).plus(", message: ").plus(message))
        }

        fun currentThreadId(): Long {
            return Thread.currentThread().id
        }

        /**
         * Returns the last value of the progression from start toward end by step that does not
         * pass end. For example, (0, 10, 3) gives 9 because 10 mod 3 is 1 and 0 mod 3 is 0, so 10
         * minus 1 is 9.
         */
        fun roundToStep(start: Int, end: Int, step: Int): Int {
            val x: Int
            // With a positive step and start at or beyond end, end itself is returned unchanged.
            if (step > 0) {
                if (start >= end) {
                    x = end
                } else {
                    val x777 = start.mod(step)
                    val x888 = end.mod(step)
                    // The difference of the two residues is taken mod step again, so it stays in 0
                    // until step. For (1, 10, 3) both residues are 1 and end stays 10.
                    x = end - (x888 - x777).mod(step)
                }
            } else if (step < 0) {
                // For a negative step the roles flip: an empty descending range (start <= end)
                // returns end.
                if (start <= end) {
                    x = end
                } else {
                    val x777 = start.mod(-step)
                    val x888 = end.mod(-step)
                    // Moves end up by the residue gap. For (10, 0, -3) the residues are 1 and 0,
                    // so the result is 1, the last of 10, 7, 4, 1.
                    x = end + (x777 - x888).mod(-step)
                }
            } else {
                // A zero step throws IllegalArgumentException.
                throw IllegalArgumentException("Step is zero.")
                x = 0
            }
            return x
        }

        /**
         * Runs a reflective check and turns its outcome into a Boolean, logging under the tag
         * ReflectionGuard on every false path. A missing class, method or field is logged with a
         * prefix and gives false.
         */
        fun checkReflection(message: String, check: () -> Any?): Boolean {
            return try {
                // A null or non-Boolean result makes this cast throw, and that exception is not
                // among those caught below.
                val invoke = check.invoke() as Boolean
                if (invoke) {
                    true
                } else {
                    Log.e("ReflectionGuard", message)
                    false
                }
            } catch (ex: ClassNotFoundException) {
                Log.e("ReflectionGuard", "ClassNotFound: ".plus(message))
                false
            } catch (ex: NoSuchMethodException) {
                Log.e("ReflectionGuard", "NoSuchMethod: ".plus(message))
                false
            } catch (ignore: NoSuchFieldException) {
                Log.e("ReflectionGuard", "NoSuchField: ".plus(message))
                false
            }
        }

        /**
         * Steps the prepared statement once and discards the result, so it only suits statements
         * run for their side effect.
         */
        @JvmStatic
        fun executeAndClose(connection: SQLiteConnection, sql: String) {
            // use closes the statement even when step throws.
            connection.prepare(sql).use { it.step() }
        }

        const val DEFAULT_LEVEL: Int = 0

        const val DEFAULT_MODE: Int = 0

        const val DEFAULT_FLAGS: Int = 0

        /**
         * Runs one session composition and suspends until event delivery ends. The order of steps
         * is set: the child job and context are built first, then two coroutines are launched,
         * then it waits on ready, and only then does it receive events.
         */
        suspend fun runConcurrently(
            owner: TimerScope,
            context: Context,
            provider: GlanceSession,
            options: TimeoutOptions,
            callback: SessionCallback
        ) {
            val handle = InteractiveFrameClock(owner)
            val launchedJob = CoroutineBuilders.launch(owner, null, pq4(2, null, 1.toByte()), 3)
            val ownerScope = owner.a
            val root = RootEmittable()
            // Starts false and is handed only to the coroutine built with oq4, which is the only
            // code here that can change it.
            val ready = MutableStateFlow(false)
            val contextElement = SessionContextElement(owner, provider, context)
            val job = Job()
            // When the owner's context has no Job, nothing links the new child job to it.
            val parentJob = ownerScope.coroutineContext[Job]
            // Cancel the child job together with the owner's job
            parentJob?.invokeOnCompletion(ka4(job, 12.toByte()))
            // Owner context plus the new child job and session element, so the recomposer runs
            // under its own job.
            val childContext = ownerScope.coroutineContext + job + contextElement
            val runner = SessionRecomposer(childContext)
            val applier = RootApplier(root)
            val composition = Composition(runner, applier)
            try {
                CoroutineBuilders.launch(owner, handle, ab3(composition, provider, context, runner, owner, null), 2)
                CoroutineBuilders.launch(owner, null, oq4(runner, provider, ready, context, root, owner, options, null), 3)
                // Suspends until ready emits a value the pq4 predicate accepts;
                // provider.receiveEvents is not reached before then.
                ready.first(pq4(2, null, 0.toByte()) as suspend (Any?) -> Boolean)
                provider.receiveEvents(context, t3(owner, options, provider, handle))
            } finally {
                // Teardown runs whether receiveEvents returns, throws or is cancelled: the
                // composition and frame clock are released, the first launched job is cancelled,
                // and the runner is finished last.
                composition.a()
                handle.a()
                launchedJob.cancel(null)
                runner.A()
            }
        }

        /**
         * Returns a VectorPainter kept in the composer's remembered slot, rebuilding it only when
         * the key below changes.
         */
        fun createVectorPainter(image: ImageVectorData, composer: Composer): VectorPainter {
            val density = composer.consume(AndroidCompositionLocals.LocalDensity) as DensityImpl
            // Only genId and the current density feed the change key, for example genId 1.0f and
            // density 2.0f give 0x3F80000040000000.
            val f = image.genId
            val dp0 = density.density
            val i = 32
            // Packs two floats into one Long, image.genId in the high 32 bits and density in the low
            // 32. A change in either one changes the key passed to composer.changed.
            val highBits = java.lang.Float.floatToRawIntBits(f).toLong() shl i
            // The mask keeps sign extension of a negative float's bits from overwriting the high
            // half.
            val lowBits = java.lang.Float.floatToRawIntBits(dp0).toLong() and 4294967295L
            val changed = composer.changed(lowBits or highBits)
            val cached = composer.rememberedValue()
            // Rebuilds when the key changed or nothing is stored yet (ComposerEmpty). Otherwise the stored
            // VectorPainter is returned as is.
            if (changed || cached === ComposerEmpty) {
                val kq = GroupComponent()
                copyChildren(kq, image.root)
                val widthDp = image.defaultWidth
                val heightDp = image.defaultHeight
                val widthPx = density.toPx(widthDp)
                val heightPx = density.toPx(heightDp)
                // Packs the pixel size the same way. For example, a default width of 24dp at
                // density 2 becomes 48px in the high half.
                val size = (java.lang.Float.floatToRawIntBits(widthPx).toLong() shl i) or
                        (java.lang.Float.floatToRawIntBits(heightPx).toLong() and 4294967295L)
                val rawViewportWidth = image.viewportWidth
                val rawViewportHeight = image.viewportHeight
                // A NaN viewport dimension falls back to the pixel size just computed, so a
                // 24dp-wide image at density 2 gets a viewport 48 wide.
                val viewportWidth =
                    if (rawViewportWidth.isNaN()) java.lang.Float.intBitsToFloat((size shr i).toInt()) else rawViewportWidth
                val viewportHeight =
                    if (rawViewportHeight.isNaN()) java.lang.Float.intBitsToFloat((size and 4294967295L).toInt()) else rawViewportHeight
                val viewportSize = (java.lang.Float.floatToRawIntBits(viewportWidth).toLong() shl i) or
                        (java.lang.Float.floatToRawIntBits(viewportHeight).toLong() and 4294967295L)
                val lq = VectorPainter(kq)
                val name = image.name
                val tintColor = image.tintColor
                val tintMode = image.tintBlendMode
                var tintFilter: ku? = null
                // 16 marks an unspecified tint color
                if (tintColor != 16L) {
                    tintFilter = ku(tintColor, tintMode)
                }
                val mirrored = image.autoMirror
                val nv = nv4(size)
                // Size, mirroring, tint filter, viewport and name are all set before the painter
                // is stored and returned.
                lq.size.setValue(nv)
                lq.autoMirror.setValue(mirrored)
                val vector = lq.vector
                vector.intrinsicColorFilter.setValue(tintFilter)
                val nv2 = nv4(viewportSize)
                vector.viewportSize.setValue(nv2)
                vector.name = name
                // Storing the painter makes the next call with the same key take the cached
                // branch.
                composer.updateRememberedValue(lq)
                return lq

            } else {
                // Cached branch: the remembered slot holds the painter stored by an earlier
                // rebuild, so the cast holds.
                return cached as VectorPainter
            }
        }

        /**
         * Recurses into nested groups. Each child is inserted at its source index i, so order
         * matches the source. Children that are neither VectorPath nor VectorGroup are skipped.
         */
        fun copyChildren(target: GroupComponent, source: VectorGroup) {
            val children = source.children
            val size = children.size
            for (i in 0 until size) {
                val child = children.get(i)
                // Each VectorPath becomes a PathComponent with every property copied, and each
                // setter is followed by invalidate.
                if (child is VectorPath) {
                    val node = child

                    val pathComponent = PathComponent()
                    pathComponent.name = node.name
                    pathComponent.isPathDirty = true
                    pathComponent.invalidate()
                    pathComponent.parser.addPathNodes(node.pathData)
                    pathComponent.invalidate()
                    pathComponent.invalidate()
                    pathComponent.pathFillType = node.pathFillType
                    pathComponent.invalidate()
                    pathComponent.fill = node.fill
                    pathComponent.invalidate()
                    pathComponent.fillAlpha = node.fillAlpha
                    pathComponent.invalidate()
                    pathComponent.stroke = node.stroke
                    pathComponent.invalidate()
                    pathComponent.strokeAlpha = node.strokeAlpha
                    // Stroke-related setters also raise isStrokeDirty, and the trim and miter
                    // setters below raise isTrimPathDirty.
                    pathComponent.isStrokeDirty = true
                    pathComponent.invalidate()
                    pathComponent.strokeLineWidth = node.strokeLineWidth
                    pathComponent.isStrokeDirty = true
                    pathComponent.invalidate()
                    pathComponent.strokeLineCap = node.strokeLineCap
                    pathComponent.isStrokeDirty = true
                    pathComponent.invalidate()
                    pathComponent.strokeLineJoin = node.strokeLineJoin
                    pathComponent.isStrokeDirty = true
                    pathComponent.invalidate()
                    pathComponent.strokeLineMiter = node.strokeLineMiter
                    pathComponent.isTrimPathDirty = true
                    pathComponent.invalidate()
                    pathComponent.trimPathStart = node.trimPathStart
                    pathComponent.isTrimPathDirty = true
                    pathComponent.invalidate()
                    pathComponent.trimPathEnd = node.trimPathEnd
                    pathComponent.isTrimPathDirty = true
                    pathComponent.invalidate()
                    // Insertion uses the source index i, so the target gets the same order as the
                    // source children.
                    target.insertAt(i, pathComponent)
                } else if (child is VectorGroup) {
                    val group = child

                    val childGroup = GroupComponent()
                    childGroup.name = group.name
                    childGroup.invalidate()
                    childGroup.rotation = group.rotation
                    // Each transform property raises isMatrixDirty, and the clip path raises
                    // isClipPathDirty.
                    childGroup.isMatrixDirty = true
                    childGroup.invalidate()
                    childGroup.scaleX = group.scaleX
                    childGroup.isMatrixDirty = true
                    childGroup.invalidate()
                    childGroup.scaleY = group.scaleY
                    childGroup.isMatrixDirty = true
                    childGroup.invalidate()
                    childGroup.translationX = group.translationX
                    childGroup.isMatrixDirty = true
                    childGroup.invalidate()
                    childGroup.translationY = group.translationY
                    childGroup.isMatrixDirty = true
                    childGroup.invalidate()
                    childGroup.pivotX = group.pivotX
                    childGroup.isMatrixDirty = true
                    childGroup.invalidate()
                    childGroup.pivotY = group.pivotY
                    childGroup.isMatrixDirty = true
                    childGroup.invalidate()
                    childGroup.clipPathData = group.clipPathData
                    childGroup.isClipPathDirty = true
                    childGroup.invalidate()
                    // The child group is filled recursively before it is inserted, so the whole
                    // subtree is built bottom-up.
                    copyChildren(childGroup, group)
                    target.insertAt(i, childGroup)
                }
            }
        }

        /**
         * Bits 1, 2 and 8 of mask zero the start, top and bottom padding. Otherwise those sides
         * get 4, 4 and 8, and end is always 0. For example, mask 3 gives only a bottom padding of
         * 8.
         */
        fun defaultPadding(mask: Int): GlanceModifier {
            val f = if ((mask and 1) != 0) 0.0f else 4.0f
            val f2 = if ((mask and 2) != 0) 0.0f else 4.0f
            val f3 = if ((mask and 8) != 0) 0.0f else 8.0f
            return padSides(EmptyModifier, f, f2, 0.0f, f3)
        }

        /**
         * Each side goes through toDp, then the padding is chained after the given modifier.
         */
        fun padSides(modifier: GlanceModifier, start: Float, top: Float, end: Float, bottom: Float): GlanceModifier {
            return (modifier.then(PaddingModifier(toDp(start), toDp(top), toDp(end), toDp(bottom))))
        }

        /**
         * Applies one value to all four sides via a single toDp result.
         */
        fun padAll(modifier: GlanceModifier, padding: Float): GlanceModifier {
            val dp = toDp(padding)
            return modifier.then(PaddingModifier(dp, dp, dp, dp))
        }

        /**
         * Sums dimension resources in dp. An empty list gives 0, and an unknown id makes
         * getDimension throw Resources.NotFoundException.
         */
        fun sumDimensionsDp(list: List<Number>, resources: Resources): Float {
            var f: Float = 0f
            for (i in list) {
                val x = i.toInt()
                // Each Number is truncated toInt and used as a resource id. getDimension returns
                // pixels.
                val dimension = resources.getDimension(x)
                // Dividing by display density converts back to dp, for example a 16dp dimension at
                // density 2 is 32px, which gives 16.
                f += (dimension / resources.displayMetrics.density)
            }
            return f
        }

        /**
         * Uppercases only the ASCII letters a to z. Other chars, including non-ASCII letters, are
         * left as they are.
         */
        fun toUpperAscii(str: String): String {
            val length = str.length
            var i = 0

            while (i < length) {
                val ch = str[i]
                // The char array is copied only once the first lowercase ASCII letter is found,
                // and scanning continues from that index.
                if (ch >= 'a' && ch <= 'z') {
                    val chars = str.toCharArray()
                    while (i < length) {
                        val c = chars[i]
                        if (c >= 'a' && c <= 'z') {
                            // Clearing bit 32 maps a lowercase ASCII letter to its uppercase form,
                            // for example 'a' (97) becomes 'A' (65).
                            chars[i] = (chars[i].code xor 32).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }

            // With no lowercase ASCII letter, the same String instance is returned and nothing is
            // allocated.
            return str
        }
    }
}
