// Stand-in: Compose's TextRange helpers, a range packed as start shl 32 or end.
package unnamed

object TextRanges {
    /**
     * A negative start or end is packed as given here, whereas Compose's TextRange throws
     * IllegalArgumentException for it.
     */
    @JvmStatic fun of(start: Int, end: Int) = start.toLong() shl 32 or (end.toLong() and 0xffffffffL)
    @JvmStatic fun start(range: Long) = (range ushr 32).toInt()
    @JvmStatic fun end(range: Long) = range.toInt()
    @JvmStatic fun matches(first: Long, second: Long) = first == second
    @JvmStatic fun isCollapsed(range: Long) = start(range) == end(range)
}
