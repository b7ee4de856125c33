package unnamed

/**
 * Iterates the entries or keys of a [MapView], the elements of a [SetView] or the values
 * of a [ValuesView], depending on the mode it is created with.
 */
internal class MapEntryIterator(
    source: Any,
    mode: Byte,
) : Iterator<Any?> by iterator<Any?>({
    when (mode.toInt()) {
        0 -> {
            val view = source as MapView
            forEachFullSlot(view.map.metadata) { index ->
                val map = view.map
                yield(MapEntry(map.keys[index], map.values[index]))
            }
        }
        1 -> {
            val map = (source as MapView).map
            val keys = map.keys
            forEachFullSlot(map.metadata) { index -> yield(keys[index]) }
        }
        2 -> {
            val set = (source as SetView).set
            val elements = set.elements
            forEachFullSlot(set.metadata) { index -> yield(elements[index]) }
        }
        else -> {
            val map = (source as ValuesView).map as ScatterMap<*, *>
            val values = map.values
            forEachFullSlot(map.metadata) { index -> yield(values[index]) }
        }
    }
})

// Calls block with the index of every occupied slot; a metadata byte below 0x80 marks an occupied slot.
private inline fun forEachFullSlot(metadata: LongArray, block: (Int) -> Unit) {
    // The final metadata word is never read as a group.
    val lastIndex = metadata.size - 2
    for (i in 0..lastIndex) {
        var slot = metadata[i]
        // Skip groups in which every slot is empty.
        if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
            // Example: groups before lastIndex give 8 slots; group lastIndex gives 7.
            val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
            for (j in 0 until bitCount) {
                if ((slot and 0xFFL) < 128L) {
                    // Slot index is group times 8 plus position, e.g. group 2, byte 3 gives 19.
                    block((i shl 3) + j)
                }
                // Each shift brings the next slot's byte into the low 8 bits.
                slot = slot shr 8
            }
            // Only the group at lastIndex has fewer than 8 slots, so iteration ends after it.
            if (bitCount != 8) return
        }
    }
}
