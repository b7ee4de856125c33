// A multiset builder's contents: an insertion-ordered element-to-count table, the builder's parent, and the index check it uses.
package unnamed

abstract class AbstractListBuilder {
    abstract fun add(element: Any?): AbstractListBuilder
}

class OrderedArray {
    @JvmField var keys = arrayOfNulls<Any>(4)
    @JvmField var values = IntArray(4)
    @JvmField var size = 0

    fun ensureCapacity(capacity: Int) {
        if (capacity > keys.size) {
            keys = keys.copyOf(capacity)
            values = values.copyOf(capacity)
        }
    }

    /** The count held for [key] (0 when absent). */
    fun countOf(key: Any?): Int {
        val i = keys.indexOf(key)
        return if (i in 0 until size) values[i] else 0
    }

    /** Sets [key]'s count, appending a new key at the end. */
    fun setCount(key: Any?, count: Any?) {
        var i = keys.indexOf(key)
        if (i !in 0 until size) {
            if (size == keys.size) ensureCapacity(size * 2 + 1)
            i = size++
            keys[i] = key
        }
        values[i] = (count as Number).toInt()
    }

    fun setCount(count: Int, key: Any?) = setCount(key, count as Any?)
}

object Indexes {
    @JvmStatic fun checkIndex(index: Int, size: Int) = java.util.Objects.checkIndex(index, size)
}
