// androidx.collection stand-in: an open-addressing hash map and set whose metadata words mark the occupied slots, and their map/set views.
package unnamed

private const val EMPTY_GROUP = -0x7f7f7f7f7f7f7f80L // every slot's byte 0x80: empty

/** The slot table: capacity 2^n-1 slots, one metadata byte each (0x80 empty, else the hash's low 7 bits), in longs. */
open class ScatterTable(capacity: Int) {
    @JvmField var metadata = LongArray((capacity + 15) / 8) { EMPTY_GROUP }
    @JvmField var keys = arrayOfNulls<Any?>(capacity)
    protected var size = 0

    protected fun find(key: Any?): Int {
        // Probes start at hashCode modulo the slot count and move one slot at a time; androidx
        // mixes the hash first and probes group by group.
        var i = (key.hashCode() and Int.MAX_VALUE) % keys.size
        while (!isEmpty(i)) {
            if (keys[i] == key) return i
            i = (i + 1) % keys.size
        }
        return -1 - i
    }

    private fun isEmpty(slot: Int) = (metadata[slot shr 3] ushr ((slot and 7) shl 3)) and 0xFFL == 0x80L

    protected fun occupy(slot: Int, key: Any?) {
        val shift = (slot and 7) shl 3
        metadata[slot shr 3] = metadata[slot shr 3] and (0xFFL shl shift).inv() or ((key.hashCode() and 0x7F).toLong() shl shift)
        keys[slot] = key
        size++
    }
}

class ScatterMap<K, V>(capacity: Int = 7) : ScatterTable(capacity) {
    @JvmField var values = arrayOfNulls<Any?>(capacity)

    fun put(key: K, value: V) {
        val slot = find(key)
        if (slot >= 0) values[slot] = value
        else if (size + 1 < keys.size) { occupy(-1 - slot, key); values[-1 - slot] = value }
        else {
            // The table grows only when it would otherwise fill, which keeps one slot empty so
            // find always stops; androidx's ScatterMap grows once 7/8 of its capacity is used.
            val bigger = ScatterMap<K, V>(keys.size * 2 + 1)
            MapEntryIterator(MapView(this), 0).forEach { @Suppress("UNCHECKED_CAST") (it as MapEntry).let { e -> bigger.put(e.key as K, e.value as V) } }
            bigger.put(key, value)
            metadata = bigger.metadata; keys = bigger.keys; values = bigger.values; size = bigger.size
        }
    }
}

class ScatterSet(capacity: Int = 7) : ScatterTable(capacity) {
    val elements get() = keys

    fun add(element: Any?) {
        val slot = find(element)
        if (slot >= 0) return
        if (size + 1 < keys.size) occupy(-1 - slot, element)
        else {
            val bigger = ScatterSet(keys.size * 2 + 1)
            MapEntryIterator(SetView(this), 2).forEach { bigger.add(it) }
            bigger.add(element)
            metadata = bigger.metadata; keys = bigger.keys; size = bigger.size
        }
    }
}

/** asMap()/asSet() views: their iterators are MapEntryIterator's modes. */
class MapView(@JvmField val map: ScatterMap<*, *>)
class SetView(@JvmField val set: ScatterSet)
class ValuesView(@JvmField val map: Any)
class MapEntry(override val key: Any?, override val value: Any?) : Map.Entry<Any?, Any?>
