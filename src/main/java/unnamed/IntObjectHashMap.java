/*
 * Int-keyed open-addressing map that keeps one control byte per slot, packed eight to a long in
 * metadata. Lookups hash the key. The high bits choose where probing starts and the low 7 bits are
 * compared against eight control bytes at once. keys[index] then confirms a candidate. capacity
 * serves directly as the index mask, so it must be one less than a power of two. equals, hashCode
 * and toString walk metadata word by word. A byte below 128 marks a slot that holds an entry.
 */
package unnamed;

public abstract class IntObjectHashMap {
    public long[] metadata;
    public int[] keys;
    public Object[] values;
    public int capacity;
    public int size;

    public final boolean containsKey(int key) {
        // Multiplying by an odd constant and folding with a 16-bit shift spreads the key's bits
        // before they are split into the start offset and the 7-bit tag.
        int hash = Integer.hashCode(key) * -862048943;
        hash = hash ^ (hash << 16);
        int h2 = hash & 0x7f;
        int mask = capacity;
        int probeOffset = (hash >>> 7) & mask;
        int probeIndex = 0;
        while (true) {
            long[] metadata = this.metadata;
            // The eight control bytes starting at probeOffset can straddle two longs. slot is the
            // word index and shift is the bit offset inside it. For example, offset 13 gives slot
            // 1 and shift 40.
            int slot = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long low = metadata[slot] >>> shift;
            // Java ignores a shift by 64, so when shift is 0 the mask -(long)shift >> 63 is 0 and
            // drops the second word. Otherwise the mask is all ones. metadata must have a word at
            // slot + 1.
            long group = ((metadata[slot + 1] << (64 - shift)) & (-(long) shift >> 63)) | low;
            long matchBits = (h2 * 72340172838076673L) ^ group;
            // XOR with h2 copied into every byte turns each matching byte into zero. The
            // subtract-and-mask step then sets bit 7 of those bytes. It can also flag a byte that
            // does not match, which is why the key is compared below.
            long match = ~matchBits & (matchBits - 72340172838076673L) & 0x8080808080808080L;
            while (true) {
                int index;
                if (match != 0L) {
                    // Trailing zeros divided by 8 gives the byte position in the group. Adding
                    // probeOffset and masking turns that into a table index.
                    index = ((Long.numberOfTrailingZeros(match) >> 3) + probeOffset) & mask;
                    if (keys[index] != key) {
                        // Clears the lowest flagged byte so the next candidate in the same group
                        // is tried.
                        match &= match - 1L;
                        continue;
                    }
                } else {
                    // No empty slot in this group: keep probing.
                    if ((group & (~group << 6) & 0x8080808080808080L) == 0L) {
                        probeIndex += 8;
                        // The step grows by 8 on each miss, so the offsets advance by 8, 16, 24
                        // and so on, wrapping through the mask.
                        probeOffset = (probeOffset + probeIndex) & mask;
                        break;
                    }
                    // An empty byte ends the chain, so the key is absent.
                    index = -1;
                }
                return index >= 0;
            }
        }
    }

    /**
     * Uses the same probe as containsKey. A null return can mean either an absent key or a stored
     * null, and containsKey tells the two apart.
     */
    public final Object get(int key) {
        int hash = Integer.hashCode(key) * -862048943;
        hash = hash ^ (hash << 16);
        int h2 = hash & 0x7f;
        int mask = capacity;
        int probeOffset = (hash >>> 7) & mask;
        int probeIndex = 0;
        while (true) {
            long[] metadata = this.metadata;
            int slot = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long low = metadata[slot] >>> shift;
            long group = ((metadata[slot + 1] << (64 - shift)) & (-(long) shift >> 63)) | low;
            long matchBits = (h2 * 72340172838076673L) ^ group;
            long match = ~matchBits & (matchBits - 72340172838076673L) & 0x8080808080808080L;
            while (true) {
                int index;
                if (match != 0L) {
                    index = ((Long.numberOfTrailingZeros(match) >> 3) + probeOffset) & mask;
                    if (keys[index] != key) {
                        match &= match - 1L;
                        continue;
                    }
                } else {
                    // No empty slot in this group: keep probing.
                    if ((group & (~group << 6) & 0x8080808080808080L) == 0L) {
                        probeIndex += 8;
                        probeOffset = (probeOffset + probeIndex) & mask;
                        break;
                    }
                    index = -1;
                }
                if (index >= 0) {
                    return values[index];
                }
                return null;
            }
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof IntObjectHashMap)) {
            return false;
        }
        IntObjectHashMap other = (IntObjectHashMap) object;
        // Maps of different size are unequal before any entry is compared.
        if (other.size != size) {
            return false;
        }
        int[] keys = this.keys;
        Object[] values = this.values;
        long[] metadata = this.metadata;
        // Only words 0 to metadata.length - 2 are scanned. With fewer than two words the loop is
        // skipped and the map counts as equal.
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                long slot = metadata[i];
                // Whole words are filtered by their bit-7 and bit-0 pattern. Words that pass are
                // checked byte by byte.
                if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                    // Evaluates to 8 while i < lastIndex and to 7 when i == lastIndex, because ~0
                    // >>> 31 is 1. With lastIndex 2, words 0 and 1 scan 8 bytes and word 2 scans
                    // 7. That 7 also ends the loop at the bitCount check.
                    int bitCount = 8 - (~(i - lastIndex) >>> 31);
                    for (int j = 0; j < bitCount; j++) {
                        if ((0xffL & slot) < 128L) {
                            int index = (i << 3) + j;
                            int key = keys[index];
                            Object value = values[index];
                            if (value == null) {
                                // A stored null matches only if the other map returns null and
                                // also holds the key.
                                if (other.get(key) != null || !other.containsKey(key)) {
                                    return false;
                                }
                            } else if (!value.equals(other.get(key))) {
                                return false;
                            }
                        }
                        slot >>= 8;
                    }
                    if (bitCount != 8) {
                        return true;
                    }
                }
                if (i == lastIndex) {
                    return true;
                }
                i++;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int[] keys = this.keys;
        Object[] values = this.values;
        long[] metadata = this.metadata;
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int i = 0;
            int hash = 0;
            while (true) {
                long slot = metadata[i];
                if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                    int bitCount = 8 - (~(i - lastIndex) >>> 31);
                    for (int j = 0; j < bitCount; j++) {
                        if ((0xffL & slot) < 128L) {
                            int index = (i << 3) + j;
                            int key = keys[index];
                            Object value = values[index];
                            int keyHash = Integer.hashCode(key);
                            // Each entry adds value hash XOR key hash. Addition does not depend on
                            // order, so equal maps with different slot layouts hash alike.
                            hash += (value != null ? value.hashCode() : 0) ^ keyHash;
                        }
                        slot >>= 8;
                    }
                    if (bitCount != 8) {
                        return hash;
                    }
                }
                if (i == lastIndex) {
                    return hash;
                }
                i++;
            }
        }
        return 0;
    }

    @Override
    public final String toString() {
        if (size == 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        int[] keys = this.keys;
        Object[] values = this.values;
        long[] metadata = this.metadata;
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int i = 0;
            int written = 0;
            while (true) {
                long slot = metadata[i];
                if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                    int bitCount = 8 - (~(i - lastIndex) >>> 31);
                    for (int j = 0; j < bitCount; j++) {
                        if ((0xffL & slot) < 128L) {
                            int index = (i << 3) + j;
                            int key = keys[index];
                            Object value = values[index];
                            sb.append(key);
                            sb.append("=");
                            // Prints a map stored as its own value as "(this)" instead of
                            // recursing into toString again.
                            if (value == this) {
                                value = "(this)";
                            }
                            sb.append(value);
                            written++;
                            // The separator relies on size matching the number of full slots, so
                            // no comma trails the last entry.
                            if (written < size) {
                                sb.append(", ");
                            }
                        }
                        slot >>= 8;
                    }
                    if (bitCount != 8) {
                        break;
                    }
                }
                if (i == lastIndex) {
                    break;
                }
                i++;
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
