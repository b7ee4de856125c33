package unnamed;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Mutable builder whose fields mirror TrackSelectionParameters. snapshot copies this builder into a set, and
 * applyFrom copies a set back.
 */
public class TrackSelectionParametersBuilder {
    public int leftPadding;
    public int topPadding;
    public int rightPadding;
    public int bottomPadding;
    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    public int preferredWidth;
    public int preferredHeight;
    public boolean visible;
    public boolean enabled;
    public ReadOnlyList startRef;
    public ReadOnlyList endRef;
    public ReadOnlyList topRef;
    public int bias;
    public ReadOnlyList baselineRef;
    public ReadOnlyList centerRef;
    public int chainStyle;
    public int weightFirst;
    public int weightLast;
    public ReadOnlyList barrierRef;
    public AudioOffloadPreferences behavior;
    public boolean horizontalChain;
    public ReadOnlyList leftRef;
    public int spread;
    public boolean wrapContent;
    public ReadOnlyList rightRef;
    public int gone;
    public boolean matchConstraint;
    public boolean flipped;
    public boolean locked;
    public boolean hidden;
    public HashMap extras;
    public HashSet tags;

    /**
     * Limits and weights start at Integer.MAX_VALUE. Every list field shares the single empty
     * list, so only extras and tags are allocated.
     */
    public TrackSelectionParametersBuilder() {
        minWidth = Integer.MAX_VALUE;
        this.minHeight = Integer.MAX_VALUE;
        maxWidth = Integer.MAX_VALUE;
        maxHeight = Integer.MAX_VALUE;
        preferredWidth = Integer.MAX_VALUE;
        preferredHeight = Integer.MAX_VALUE;
        visible = true;
        enabled = true;
        ListCursor emptyCursor = ReadOnlyList.emptyCursor;
        ArrayBackedList empty = ArrayBackedList.EMPTY;
        startRef = empty;
        endRef = empty;
        topRef = empty;
        bias = 0;
        baselineRef = empty;
        centerRef = empty;
        chainStyle = 0;
        weightFirst = Integer.MAX_VALUE;
        weightLast = Integer.MAX_VALUE;
        barrierRef = empty;
        behavior = AudioOffloadPreferences.DEFAULT;
        horizontalChain = false;
        leftRef = empty;
        spread = 0;
        wrapContent = true;
        rightRef = empty;
        gone = 0;
        matchConstraint = false;
        flipped = false;
        locked = false;
        hidden = false;
        extras = new HashMap<>();
        tags = new HashSet<>();
    }

    /**
     * Each string is normalised before it is added, and a null element throws at getClass. An
     * empty array gives an empty list.
     */
    public static ArrayBackedList buildSet(String[] strings) {
        ReadOnlyListBuilder builder = ReadOnlyList.builder();

        for (String arg : strings) {
            arg.getClass();
            builder.add(LanguageCodes.normalize(arg));
        }

        return builder.build();
    }

    public void registerEntry(TrackSelectionOverride entry) {
        // Keyed by entry.key, so a later entry with the same key replaces the earlier one.
        this.extras.put(entry.key, entry);
    }

    public TrackSelectionParameters snapshot() {
        return new TrackSelectionParameters(this);
    }

    /**
     * Clears only extras. tags and every scalar or list field keep their values.
     */
    public TrackSelectionParametersBuilder reset() {
        this.extras.clear();

        return this;
    }

    /**
     * Copies every field from source. tags and extras get new collections, so edits here do not
     * reach source, but their elements and all list fields stay shared.
     */
    public final void applyFrom(TrackSelectionParameters source) {
        this.minWidth = source.minWidth;
        this.minHeight = source.minHeight;
        this.maxWidth = source.maxWidth;
        this.maxHeight = source.maxHeight;
        this.leftPadding = source.leftPadding;
        this.topPadding = source.topPadding;
        this.rightPadding = source.rightPadding;
        this.bottomPadding = source.bottomPadding;
        this.preferredWidth = source.preferredWidth;
        this.preferredHeight = source.preferredHeight;
        this.visible = source.visible;
        this.enabled = source.enabled;
        this.endRef = source.endRef;
        this.startRef = source.startRef;
        this.topRef = source.topRef;
        this.bias = source.bias;
        this.baselineRef = source.baselineRef;
        this.chainStyle = source.chainStyle;
        this.centerRef = source.centerRef;
        this.weightFirst = source.weightFirst;
        this.weightLast = source.weightLast;
        this.barrierRef = source.barrierRef;
        this.behavior = source.behavior;
        this.horizontalChain = source.horizontalChain;
        this.leftRef = source.leftRef;
        this.spread = source.spread;
        this.wrapContent = source.wrapContent;
        this.rightRef = source.rightRef;
        this.gone = source.gone;
        this.matchConstraint = source.matchConstraint;
        this.flipped = source.flipped;
        this.locked = source.locked;
        this.hidden = source.hidden;

        this.tags = new HashSet<>(source.tags);

        this.extras = new HashMap<>(source.extras);
    }

    /**
     * Leaves every field at the Java default (0, false, null), unlike the no-argument constructor.
     * extras and tags are null until applyFrom runs, so registerEntry and reset throw before then.
     */
    public TrackSelectionParametersBuilder(int ignored) {}
}
