/*
 * Declares contracts with no behaviour of their own: reading a long by index through a cursor,
 * resetting a Clearable, two comparisons of a pair of values, and holders for an int, a marker and
 * four bounds. Sized and Flagged have no members at all.
 */
package unnamed

// The interfaces and holders TaggedDispatcher's kinds answer to.

interface LongReadable {
    fun readLong(cursor: ReadCursor, index: Int): Long
}

interface Resettable {
    fun reset(target: Clearable)
}

interface Equivalence {
    fun areEqual(access: Any?, mutableObjects: Any?): Boolean
    fun areSame(first: Any?, second: Any?): Boolean
}

interface Sized
interface Flagged

/** Something that can be emptied. */
interface Clearable {
    fun clear()
}

/** A position over a reader of long values. */
class ReadCursor(@JvmField val reader: Any)

interface LongReader {
    fun valueAt(index: Int): Long
}

/** A tagged int value. */
class IntHolder(@JvmField val value: Int)

/** A tagged marker; END ends a linked list. */
class Marker(@JvmField val kind: Int) {
    companion object {
        @JvmField val END = Marker(0)
    }
}

/** A rectangle's left, top, right and bottom; NaN where unset. */
class Bounds(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

/**
 * take returns the whole text when length exceeds it, and throws for a negative length.
 */
object TextHelpers {
    /** The first [length] characters of [text]. */
    @JvmStatic fun truncate(length: Int, text: String) = text.take(length)
}
