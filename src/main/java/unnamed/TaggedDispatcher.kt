/*
 * Bundles unrelated helpers behind one class whose byte `kind` selects behaviour in `transform`
 * and `toString`. The companion holds shared preset instances and a check of whether a package
 * carries a known Google certificate. That check reads the signing certificate history first and,
 * when the history cannot be used, falls back to the package's legacy single signature through
 * `findMatchingSignature`. `isMetadataMime` accepts exactly the MIME types `createDecoder`
 * handles, so checking it first avoids the exception `createDecoder` throws for the rest.
 * `createShortcuts` turns a station list into launcher shortcuts that replace the app's dynamic
 * set.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.util.Log
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import java.util.Arrays
import ru.evnotec.mobile.MainActivity
import ru.evnotec.mobile.R

/**
 * Only `transform` and `toString` consult `kind`; every other override behaves the same for all
 * kinds.
 */
class TaggedDispatcher(val kind: Byte) : Transformer, LongReadable, Resettable, Equivalence, Sized, Flagged {
    companion object {
        /**
         * Starts as null and is neither assigned nor read by this class.
         */
        var instance: TaggedDispatcher? = null
        val KIND_1 = TaggedDispatcher(1)
        val KIND_2 = TaggedDispatcher(2)
        val KIND_3 = TaggedDispatcher(3)
        val KIND_4 = TaggedDispatcher(4)
        val TYPE_18_FACTORY = KindTag(18)
        val INT_0 = IntHolder(0)
        val INT_1 = IntHolder(1)
        val INT_2 = IntHolder(2)
        val KIND_7 = TaggedDispatcher(7)
        val KIND_8 = TaggedDispatcher(8)
        val KIND_9 = TaggedDispatcher(9)
        val KIND_10 = TaggedDispatcher(10)
        val KIND_11 = TaggedDispatcher(11)
        val KIND_12 = TaggedDispatcher(12)
        val KIND_13 = TaggedDispatcher(13)
        val KIND_14 = TaggedDispatcher(14)
        /**
         * All four coordinates are NaN.
         */
        val EMPTY_BOUNDS = Bounds(Float.NaN, Float.NaN, Float.NaN, Float.NaN)
        val KIND_16 = TaggedDispatcher(16)
        val KIND_17 = TaggedDispatcher(17)
        val KIND_18 = TaggedDispatcher(18)
        val KIND_19 = TaggedDispatcher(19)
        val KIND_20 = TaggedDispatcher(20)
        val KIND_21 = TaggedDispatcher(21)
        val KIND_22 = TaggedDispatcher(22)
        val KIND_23 = TaggedDispatcher(23)
        val KIND_24 = TaggedDispatcher(24)
        val KIND_25 = TaggedDispatcher(25)
        val KIND_26 = TaggedDispatcher(26)
        val KIND_27 = TaggedDispatcher(27)
        val KIND_28 = TaggedDispatcher(28)
        val MARKER_3 = Marker(3)
        val MARKER_4 = Marker(4)

        /**
         * Returns false for null info; otherwise true when any signing-history certificate
         * byte-equals an entry of the chosen certificate list.
         */
        fun isGoogleSignature(info: PackageInfo?): Boolean {
            val isPlay: Boolean
            if (info != null) {

                // Play Store and Play services packages count as trusted only when installed as
                // system or updated system apps; every other package name is treated as trusted
                // for picking the list.
                if ("com.android.vending" == info.packageName || "com.google.android.gms" == info.packageName) {

                    val appInfo = info.applicationInfo
                    if (appInfo != null && (appInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                        isPlay = true

                    } else {
                        isPlay = false
                    }

                } else {
                    isPlay = true
                }

                try {

                    // Trusted packages are compared with `defaultCertificateBytes`, the rest with
                    // `restrictedCertificateBytes`.
                    val validSigs = if (isPlay) GoogleCertificates.defaultCertificateBytes else GoogleCertificates.restrictedCertificateBytes

                    val signingInfo = info.signingInfo
                    val signSet: ArrayBackedList
                    // History is used only for a single signer; multiple signers or a missing
                    // history leave the set empty, which the check below turns into the legacy
                    // fallback.
                    if (signingInfo != null && !signingInfo.hasMultipleSigners() && signingInfo.signingCertificateHistory != null) {
                        // Collects the certificate history into a growing array
                        var certs = arrayOfNulls<Any>(4)
                        var count = 0
                        for (s in signingInfo.signingCertificateHistory) {
                            val bytes = s.toByteArray()
                            val needed = count + 1
                            // Overflow of the count becomes an IllegalArgumentException, which the
                            // catch below also routes to the legacy fallback.
                            if (needed < 0) {
                                throw IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements")
                            }
                            var capacity: Int
                            if (needed <= certs.size) {
                                capacity = certs.size
                            } else {
                                // Grows by about half plus one only when full: with size 4 and
                                // count 4, needed is 5 and capacity becomes 2 + 4 + 1 = 7; a
                                // negative result is clamped to Int.MAX_VALUE.
                                capacity = (certs.size shr 1) + certs.size + 1
                                if (capacity < needed) {
                                    val highestOneBit = Integer.highestOneBit(count)
                                    capacity = highestOneBit + highestOneBit
                                }
                                if (capacity < 0) {
                                    capacity = Int.MAX_VALUE
                                }
                            }
                            if (capacity > certs.size) {
                                certs = Arrays.copyOf(certs, capacity)
                            }
                            certs[count] = bytes
                            count = needed
                        }
                        signSet = if (count == 0) ArrayBackedList.EMPTY else ArrayBackedList(count, certs)
                    } else {
                        signSet = ArrayBackedList.EMPTY
                    }

                    // An empty history throws so the catch block handles it the same way as a
                    // malformed PackageInfo.
                    if (signSet.isEmpty()) {
                        throw IllegalArgumentException("Unable to obtain package certificate history.")
                    }

                    val certList = signSet.asList()
                    val size = certList.size
                    // One matching certificate anywhere in the history is enough; history order
                    // does not matter.
                    for (index in 0 until size) {
                        val cert = certList[index] as ByteArray
                        val iterator = validSigs.listIterator(0)
                        while (iterator.hasNext()) {
                            if (Arrays.equals(cert, iterator.next() as ByteArray)) {
                                return true
                            }
                        }
                    }
                    return false

                } catch (e: IllegalArgumentException) {
                    Log.i("GoogleSignatureVerifier", "package info is not set correctly")

                    // In the fallback, trusted packages may match any known certificate, others
                    // only the first one.
                    if ((if (isPlay) findMatchingSignature(info, *GoogleCertificates.knownCertificates) else findMatchingSignature(info, GoogleCertificates.knownCertificates[0])) == null) {
                        return false
                    }
                    return true
                }
            }
            return false
        }

        /**
         * Returns the first given certificate whose equals accepts the package's only legacy
         * signature; no signatures, or any count other than one, yields null.
         */
        fun findMatchingSignature(info: PackageInfo, vararg certificates: KnownCertificate): KnownCertificate? {
            val signatures = info.signatures
            if (signatures != null) {
                if (signatures.size != 1) {
                    Log.w("GoogleSignatureVerifier", "Package has more than one signature.")

                } else {
                    val curr = CertificateBytes(signatures[0].toByteArray())
                    for (i in certificates.indices) {
                        if (certificates[i].equals(curr)) {
                            return certificates[i]
                        }
                    }
                }
            }
            return null
        }
    }

    override fun reset(target: Clearable) {

        target.clear()
    }

    /**
     * Maps five metadata MIME types to decoders; any other type, including null, throws
     * IllegalStateException.
     */
    fun createDecoder(format: Format): MetadataDecoder? {
        when (format.sampleMimeType) {
            "application/id3" -> return Id3Decoder(null)
            "application/x-emsg" -> return BinaryDecoder(1)
            "application/x-scte35" -> return Scte35Decoder()
            "application/x-icy" -> return IcyDecoder()
            "application/vnd.dvb.ait" -> return BinaryDecoder(0)
            else -> throw IllegalStateException("Attempted to create decoder for unsupported MIME type: ${format.sampleMimeType}")
        }
        return null
    }

    override fun readLong(
        cursor: ReadCursor,
        index: Int
    ): Long {

        // Assumes the cursor's reader is a LongReader; any other reader type fails with
        // ClassCastException.
        val reader = cursor.reader as LongReader

        return reader.valueAt(index)
    }

    /**
     * Accepts exactly the MIME types that `createDecoder` maps to a decoder.
     */
    fun isMetadataMime(format: Format): Boolean {

        val mimeType = format.sampleMimeType

        return "application/id3" == mimeType
                || "application/x-emsg" == mimeType
                || "application/x-scte35" == mimeType
                || "application/x-icy" == mimeType
                || "application/vnd.dvb.ait" == mimeType
    }

    /**
     * Reports false for every pair, even identical references, for every kind.
     */
    override fun areEqual(access: Any?, mutableObjects: Any?): Boolean {
        return false
    }

    override fun areSame(
        first: Any?,
        second: Any?
    ): Boolean {
        return false
    }


    /**
     * Kind 3 passes the argument through as a ClockSource; every other kind closes the ApiBody it
     * is given and returns Unit.
     */
    override fun transform(p1: Any?): Any? {
        when (kind) {
            3.toByte() -> {
                return p1 as ClockSource?
            }
            else -> {
                val body = p1 as ApiBody

                body.close()
                return Unit
            }
        }

    }

    override fun toString(): String {
        when (kind) {
            // Only kind 20 has its own name; every other kind uses the default object text.
            20.toByte() -> {
                return "NeverEqualPolicy"
            }
        }
        return super.toString()
    }

    /**
     * Builds at most four shortcuts, taken from the start of the list, each opening the main
     * activity with the play-station action and the station id as an extra.
     */
    suspend fun createShortcuts(context: Context, stations: List<Station>, iconUrlProvider: (Station) -> String) {
        // Per activity shortcuts, at most four
        val maxShortcutsCount = context.getSystemService(ShortcutManager::class.java)!!.getMaxShortcutCountPerActivity().coerceAtMost(4)

        // Example: with a per-activity limit of 15 and 2 stations, 2 shortcuts get ranks 0 and 1;
        // with 10 stations only the first 4 are kept.
        val shortcutInfoList = stations.take(maxShortcutsCount)
            .mapIndexed { index, it ->
                val url = iconUrlProvider(it)
                val image = MiscUtils.loadBitmap(context, url, 192)
                // The shortcut id comes from the station id, so republishing a station keeps its
                // id; the short label is cut to 25 characters and the icon falls back to the
                // bundled drawable when no bitmap loads.
                ShortcutInfoCompat.Builder(context, "station_${it.id}")
                    .setShortLabel(TextHelpers.truncate(25, it.name))
                    .setLongLabel(it.name)
                    .setIcon(if (image != null) IconCompat.createWithAdaptiveBitmap(image) else IconCompat.createWithResource(context, R.drawable.ic_radio))
                    .setIntents(
                        arrayOf(
                            Intent(context, MainActivity::class.java)
                                .setAction("ru.evnotec.action.PLAY_STATION")
                                .putExtra("station_id", it.id)
                        )
                    )
                    .setRank(index)
                    .build()
            }

        // Replaces all existing dynamic shortcuts with this list, so stations left out are
        // removed.
        ShortcutManagerCompat.setDynamicShortcuts(context, shortcutInfoList)
    }
}
