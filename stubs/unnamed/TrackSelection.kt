// Media3's track-selection parameters (the set TrackSelectionParametersBuilder builds), their override and audio-offload preferences, and Guava's immutable-list builder.
package unnamed

import java.util.Locale

/** TrackSelectionParameters: the builder's values at build time; disabledTrackTypes and overrides copied. */
class TrackSelectionParameters(builder: TrackSelectionParametersBuilder) {
    @JvmField val minVideoWidth = builder.minVideoWidth
    @JvmField val minVideoHeight = builder.minVideoHeight
    @JvmField val minVideoFrameRate = builder.minVideoFrameRate
    @JvmField val minVideoBitrate = builder.minVideoBitrate
    @JvmField val maxVideoWidth = builder.maxVideoWidth
    @JvmField val maxVideoHeight = builder.maxVideoHeight
    @JvmField val maxVideoFrameRate = builder.maxVideoFrameRate
    @JvmField val maxVideoBitrate = builder.maxVideoBitrate
    @JvmField val viewportWidth = builder.viewportWidth
    @JvmField val viewportHeight = builder.viewportHeight
    @JvmField val viewportOrientationMayChange = builder.viewportOrientationMayChange
    @JvmField val enabled = builder.enabled
    @JvmField val startRef = builder.startRef
    @JvmField val endRef = builder.endRef
    @JvmField val topRef = builder.topRef
    @JvmField val preferredVideoRoleFlags = builder.preferredVideoRoleFlags
    @JvmField val preferredAudioLanguages = builder.preferredAudioLanguages
    @JvmField val centerRef = builder.centerRef
    @JvmField val preferredAudioRoleFlags = builder.preferredAudioRoleFlags
    @JvmField val maxAudioChannelCount = builder.maxAudioChannelCount
    @JvmField val maxAudioBitrate = builder.maxAudioBitrate
    @JvmField val preferredAudioMimeTypes = builder.preferredAudioMimeTypes
    @JvmField val audioOffloadPreferences = builder.audioOffloadPreferences
    @JvmField val horizontalChain = builder.horizontalChain
    @JvmField val preferredTextLanguages = builder.preferredTextLanguages
    @JvmField val preferredTextRoleFlags = builder.preferredTextRoleFlags
    @JvmField val wrapContent = builder.wrapContent
    @JvmField val rightRef = builder.rightRef
    @JvmField val ignoredTextSelectionFlags = builder.ignoredTextSelectionFlags
    @JvmField val selectUndeterminedTextLanguage = builder.selectUndeterminedTextLanguage
    @JvmField val flipped = builder.flipped
    @JvmField val forceLowestBitrate = builder.forceLowestBitrate
    @JvmField val forceHighestSupportedBitrate = builder.forceHighestSupportedBitrate
    /**
     * The overrides and disabled types are copied into a mutable HashMap and HashSet, whereas
     * Media3 holds them as Guava's ImmutableMap and ImmutableSet.
     */
    @JvmField val overrides: java.util.HashMap<Any?, Any?> = java.util.HashMap(builder.overrides)
    @JvmField val disabledTrackTypes: java.util.HashSet<Any?> = java.util.HashSet(builder.disabledTrackTypes)
}

/** TrackSelectionOverride, keyed by its track group. */
class TrackSelectionOverride(@JvmField val key: Any?, @JvmField val trackIndices: List<Int>)

/** AudioOffloadPreferences. */
class AudioOffloadPreferences { companion object { @JvmField val DEFAULT = AudioOffloadPreferences() } }

/** ImmutableList's iterator (the empty one is ReadOnlyList.emptyCursor). */
class ListCursor(list: List<Any?>, index: Int) : ListIterator<Any?> by list.listIterator(index)

/** ImmutableList.Builder. */
class ReadOnlyListBuilder : AbstractListBuilder() {
    private val items = ArrayList<Any?>()

    override fun add(element: Any?) = apply { items.add(element) }
    fun build() = if (items.isEmpty()) ArrayBackedList.EMPTY else ArrayBackedList(items.size, items.toTypedArray())
}

/** Util.normalizeLanguageCode: the code as a lower-case language tag. */
object LanguageCodes { @JvmStatic fun normalize(code: String) = Locale.forLanguageTag(code.replace('_', '-')).toLanguageTag().lowercase(Locale.ROOT) }
