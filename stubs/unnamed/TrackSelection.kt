// Media3's track-selection parameters (the set TrackSelectionParametersBuilder snapshots), their override entry and audio-offload mode, and Guava's immutable-list builder.
package unnamed

import java.util.Locale

/** TrackSelectionParameters: the builder's values at snapshot time; tags and extras copied. */
class TrackSelectionParameters(builder: TrackSelectionParametersBuilder) {
    @JvmField val leftPadding = builder.leftPadding
    @JvmField val topPadding = builder.topPadding
    @JvmField val rightPadding = builder.rightPadding
    @JvmField val bottomPadding = builder.bottomPadding
    @JvmField val minWidth = builder.minWidth
    @JvmField val minHeight = builder.minHeight
    @JvmField val maxWidth = builder.maxWidth
    @JvmField val maxHeight = builder.maxHeight
    @JvmField val preferredWidth = builder.preferredWidth
    @JvmField val preferredHeight = builder.preferredHeight
    @JvmField val visible = builder.visible
    @JvmField val enabled = builder.enabled
    @JvmField val startRef = builder.startRef
    @JvmField val endRef = builder.endRef
    @JvmField val topRef = builder.topRef
    @JvmField val bias = builder.bias
    @JvmField val baselineRef = builder.baselineRef
    @JvmField val centerRef = builder.centerRef
    @JvmField val chainStyle = builder.chainStyle
    @JvmField val weightFirst = builder.weightFirst
    @JvmField val weightLast = builder.weightLast
    @JvmField val barrierRef = builder.barrierRef
    @JvmField val behavior = builder.behavior
    @JvmField val horizontalChain = builder.horizontalChain
    @JvmField val leftRef = builder.leftRef
    @JvmField val spread = builder.spread
    @JvmField val wrapContent = builder.wrapContent
    @JvmField val rightRef = builder.rightRef
    @JvmField val gone = builder.gone
    @JvmField val matchConstraint = builder.matchConstraint
    @JvmField val flipped = builder.flipped
    @JvmField val locked = builder.locked
    @JvmField val hidden = builder.hidden
    @JvmField val extras: java.util.HashMap<Any?, Any?> = java.util.HashMap(builder.extras)
    @JvmField val tags: java.util.HashSet<Any?> = java.util.HashSet(builder.tags)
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
