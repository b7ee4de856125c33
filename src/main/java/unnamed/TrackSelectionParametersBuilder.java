/*
 * Collects track-selection limits and preferences in public mutable fields. build passes the whole
 * builder to TrackSelectionParameters. A caller starts either from the no-argument constructor's
 * defaults, or from the int constructor followed by applyFrom to load an existing set. The caller
 * then edits fields directly, adds or clears overrides, and calls build. normalizeLanguageCodes
 * turns raw language strings into the read-only list type that the language fields hold.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Mutable builder whose fields mirror TrackSelectionParameters. build copies this builder into parameters, and
 * applyFrom copies a set back.
 */
public class TrackSelectionParametersBuilder {
    /**
     * The constructor never sets the four minimum video fields, so they start at 0 and change only
     * through direct writes or applyFrom.
     */
    public int minVideoWidth;
    public int minVideoHeight;
    public int minVideoFrameRate;
    public int minVideoBitrate;
    public int maxVideoWidth;
    public int maxVideoHeight;
    public int maxVideoFrameRate;
    public int maxVideoBitrate;
    public int viewportWidth;
    public int viewportHeight;
    public boolean viewportOrientationMayChange;
    public boolean enabled;
    /**
     * These ReadOnlyList fields are never copied by this class: assignments and applyFrom pass the
     * reference along.
     */
    public ReadOnlyList startRef;
    public ReadOnlyList endRef;
    public ReadOnlyList topRef;
    public int preferredVideoRoleFlags;
    public ReadOnlyList preferredAudioLanguages;
    public ReadOnlyList centerRef;
    public int preferredAudioRoleFlags;
    public int maxAudioChannelCount;
    public int maxAudioBitrate;
    public ReadOnlyList preferredAudioMimeTypes;
    public AudioOffloadPreferences audioOffloadPreferences;
    public boolean horizontalChain;
    public ReadOnlyList preferredTextLanguages;
    public int preferredTextRoleFlags;
    public boolean wrapContent;
    public ReadOnlyList rightRef;
    public int ignoredTextSelectionFlags;
    public boolean selectUndeterminedTextLanguage;
    public boolean flipped;
    public boolean forceLowestBitrate;
    public boolean forceHighestSupportedBitrate;
    /**
     * A raw HashMap keyed by each override's key. It is the only field that addOverride and
     * clearOverrides touch.
     */
    public HashMap overrides;
    /**
     * No method here adds to this set, so callers fill it directly or receive a copy through
     * applyFrom.
     */
    public HashSet disabledTrackTypes;

    /**
     * Limits and weights start at Integer.MAX_VALUE. Every list field shares the single empty
     * list, so only overrides and disabledTrackTypes are allocated.
     */
    public TrackSelectionParametersBuilder() {
        maxVideoWidth = Integer.MAX_VALUE;
        this.maxVideoHeight = Integer.MAX_VALUE;
        maxVideoFrameRate = Integer.MAX_VALUE;
        maxVideoBitrate = Integer.MAX_VALUE;
        viewportWidth = Integer.MAX_VALUE;
        viewportHeight = Integer.MAX_VALUE;
        // viewportOrientationMayChange, enabled and wrapContent are the only booleans that start
        // true; every other boolean starts false.
        viewportOrientationMayChange = true;
        enabled = true;
        ListCursor emptyCursor = ReadOnlyList.emptyCursor;
        ArrayBackedList empty = ArrayBackedList.EMPTY;
        startRef = empty;
        endRef = empty;
        topRef = empty;
        // All flag fields start at 0.
        preferredVideoRoleFlags = 0;
        preferredAudioLanguages = empty;
        centerRef = empty;
        preferredAudioRoleFlags = 0;
        maxAudioChannelCount = Integer.MAX_VALUE;
        maxAudioBitrate = Integer.MAX_VALUE;
        preferredAudioMimeTypes = empty;
        // Offload preferences start as the shared DEFAULT instance, held by reference.
        audioOffloadPreferences = AudioOffloadPreferences.DEFAULT;
        horizontalChain = false;
        preferredTextLanguages = empty;
        preferredTextRoleFlags = 0;
        wrapContent = true;
        rightRef = empty;
        ignoredTextSelectionFlags = 0;
        selectUndeterminedTextLanguage = false;
        flipped = false;
        forceLowestBitrate = false;
        forceHighestSupportedBitrate = false;
        // Each builder allocates its own collections, so two new builders never share overrides or
        // disabled types.
        overrides = new HashMap<>();
        disabledTrackTypes = new HashSet<>();
    }

    /**
     * Each string is normalised before it is added, and a null element throws at getClass. An
     * empty array gives an empty list.
     */
    public static ArrayBackedList normalizeLanguageCodes(String[] strings) {
        // A fresh builder on every call, so each returned list is independent of earlier calls.
        ReadOnlyListBuilder builder = ReadOnlyList.builder();

        for (String arg : strings) {
            arg.getClass();
            builder.add(LanguageCodes.normalize(arg));
        }

        return builder.build();
    }

    public void addOverride(TrackSelectionOverride entry) {
        // Keyed by entry.key, so a later entry with the same key replaces the earlier one.
        this.overrides.put(entry.key, entry);
    }

    /**
     * build hands over this builder itself rather than a snapshot. Whether later edits to the
     * builder reach the built parameters therefore depends on what the TrackSelectionParameters
     * constructor copies.
     */
    public TrackSelectionParameters build() {
        return new TrackSelectionParameters(this);
    }

    /**
     * Clears only overrides. disabledTrackTypes and every scalar or list field keep their values.
     */
    public TrackSelectionParametersBuilder clearOverrides() {
        this.overrides.clear();

        // Returning this lets a caller chain calls, for example clearOverrides().build().
        return this;
    }

    /**
     * Copies every field from source. disabledTrackTypes and overrides get new collections, so edits here do not
     * reach source, but their elements and all list fields stay shared.
     */
    public final void applyFrom(TrackSelectionParameters source) {
        // Every step is a plain assignment with no checks, so the order of copying has no effect;
        // for example, maximums copied before minimums never clash.
        this.maxVideoWidth = source.maxVideoWidth;
        this.maxVideoHeight = source.maxVideoHeight;
        this.maxVideoFrameRate = source.maxVideoFrameRate;
        this.maxVideoBitrate = source.maxVideoBitrate;
        this.minVideoWidth = source.minVideoWidth;
        this.minVideoHeight = source.minVideoHeight;
        this.minVideoFrameRate = source.minVideoFrameRate;
        this.minVideoBitrate = source.minVideoBitrate;
        this.viewportWidth = source.viewportWidth;
        this.viewportHeight = source.viewportHeight;
        this.viewportOrientationMayChange = source.viewportOrientationMayChange;
        this.enabled = source.enabled;
        this.endRef = source.endRef;
        this.startRef = source.startRef;
        this.topRef = source.topRef;
        this.preferredVideoRoleFlags = source.preferredVideoRoleFlags;
        this.preferredAudioLanguages = source.preferredAudioLanguages;
        this.preferredAudioRoleFlags = source.preferredAudioRoleFlags;
        this.centerRef = source.centerRef;
        this.maxAudioChannelCount = source.maxAudioChannelCount;
        this.maxAudioBitrate = source.maxAudioBitrate;
        this.preferredAudioMimeTypes = source.preferredAudioMimeTypes;
        // The offload preferences object is shared with source by reference, like the list fields.
        this.audioOffloadPreferences = source.audioOffloadPreferences;
        this.horizontalChain = source.horizontalChain;
        this.preferredTextLanguages = source.preferredTextLanguages;
        this.preferredTextRoleFlags = source.preferredTextRoleFlags;
        this.wrapContent = source.wrapContent;
        this.rightRef = source.rightRef;
        this.ignoredTextSelectionFlags = source.ignoredTextSelectionFlags;
        this.selectUndeterminedTextLanguage = source.selectUndeterminedTextLanguage;
        this.flipped = source.flipped;
        this.forceLowestBitrate = source.forceLowestBitrate;
        this.forceHighestSupportedBitrate = source.forceHighestSupportedBitrate;

        // Source {1}, then disabling type 2 here, gives {1, 2} in this builder while source keeps
        // {1}.
        this.disabledTrackTypes = new HashSet<>(source.disabledTrackTypes);

        // The map copy is shallow: replacing or clearing an entry here leaves source's map as it
        // was, but both maps point to the same override objects.
        this.overrides = new HashMap<>(source.overrides);
    }

    /**
     * Leaves every field at the Java default (0, false, null), unlike the no-argument constructor.
     * overrides and disabledTrackTypes are null until applyFrom runs, so addOverride and clearOverrides throw before then.
     */
    public TrackSelectionParametersBuilder(int ignored) {}
}
