// kotlin-stdlib's int progressions (IntProgression, IntRange and their iterator) and collectionSizeOrDefault under the names the code uses.
package unnamed

/** The ints from first to last (inclusive) by step. */
open class IndexProgression(@JvmField val first: Int, @JvmField val last: Int, @JvmField val step: Int) : Iterable<Int> {
    /**
     * last is kept as given; kotlin's IntProgression rounds it to the final element that step
     * reaches.
     */
    override fun iterator() = IndexIterator(first, last, step)
}

class IndexRange(first: Int, last: Int, step: Int) : IndexProgression(first, last, step)

class IndexIterator(first: Int, private val last: Int, private val step: Int) : Iterator<Int> {
    @JvmField var hasNext = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else last

    override fun hasNext() = hasNext

    override fun next(): Int {
        val value = next
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}

object CollectionHelper {
    @JvmStatic fun sizeOrDefault(items: Iterable<*>, default: Int) = if (items is Collection<*>) items.size else default
}
