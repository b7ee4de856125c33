// Guava's collection internals the map views and iterators name: ImmutableMap, ImmutableList, the multimap container, CompactHashMap.
package unnamed

/** An immutable map; entryCount is its size. */
open class ImmutableMap(map: Map<Any?, Any?>) : Map<Any?, Any?> by LinkedHashMap(map) {
    @JvmField val entryCount = map.size
}

/** ImmutableList: a list that copies itself into an array, returning the count (ReadOnlyList is one). */
interface ImmutableList : List<Any?> {
    fun copyIntoArray(dst: Array<Any?>): Int
}

/** A multimap's backing map of key to value collection, and its total value count. */
open class MapContainer(@JvmField val map: MutableMap<Any?, Collection<Any?>>) {
    @JvmField var totalSize = 0
}

object SetOperations {
    @JvmStatic fun removeAllFrom(set: MutableSet<Any?>, elements: Collection<*>) = set.removeAll(elements)
}

/** A hash map in slots: links[i] holds a live slot's hash, or -1 once removed; size is the slots used. */
class CompactHashMap {
    @JvmField var keys = arrayOfNulls<Any>(8)
    @JvmField var values = arrayOfNulls<Any>(8)
    @JvmField var links = IntArray(8)
    @JvmField var size = 0
    @JvmField var modCount = 0

    fun put(key: Any?, value: Any?) {
        for (i in 0 until size) if (links[i] >= 0 && keys[i] == key) { values[i] = value; return }
        if (size == keys.size) {
            keys = keys.copyOf(size * 2); values = values.copyOf(size * 2); links = links.copyOf(size * 2)
        }
        keys[size] = key; values[size] = value; links[size++] = key.hashCode() and Int.MAX_VALUE
        modCount++
    }

    fun prepareRemoval() {
        modCount++
    }

    /**
     * A removal leaves a hole marked -1 and keeps size as it was. Guava's CompactHashMap moves its
     * last entry into the freed slot and shrinks the size.
     */
    fun removeEntry(index: Int) {
        links[index] = -1
        keys[index] = null
        values[index] = null
    }
}

/** A process-wide shared value, made once by its first user. */
class SharedState(@JvmField val kind: Byte) {
    companion object {
        @JvmField var instance: SharedState? = null
    }
}
