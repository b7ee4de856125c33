/*
 * Base for iterators over a CompactHashMap's slots. index is the next slot, lastReturned is the
 * slot last handed out or -1, and expectedModCount is the map's modCount at the last sync. hasNext
 * only compares index with size, so it counts a removed slot unless skipRemoved has first moved
 * index past it. readShort reuses the same fields over a ByteBuffer as an offset and a length.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;
import kotlin.jvm.internal.Intrinsics;

public abstract class MapIterator {
	public Object map;
	public int index;
	public int lastReturned;
	public int expectedModCount;

	public MapIterator() {
		// The shared instance is created on the first construction only, and later iterators reuse
		// it; the int constructor skips this step.
		if (SharedState.instance == null) {
			SharedState.instance = new SharedState((byte) 14);
		}
	}

	public int readShort(int i) {
		// expectedModCount serves as a length here and lastReturned as the base offset: with base
		// 8 and length 4, readShort(2) reads bytes 10 and 11, and readShort(4) returns 0.
		if (i < this.expectedModCount) {
			return ((ByteBuffer)this.map).getShort(this.lastReturned + i);
		}
		return 0;
	}

	public void checkForComodification() {
		if (((CompactHashMap)this.map).modCount == this.expectedModCount) {
			return;
		}
		throw new ConcurrentModificationException();
	}

	public void skipRemoved() {
		while (true) {
			int i = this.index;
			CompactHashMap compactHashMap = (CompactHashMap)this.map;
			// Stops at the end or at the first slot with a non-negative link; for example, links
			// -1, -1, 3 with index 0 leave index at 2.
			if (i < compactHashMap.size && compactHashMap.links[i] < 0) {
				i++;
				this.index = i;
			} else {
				return;
			}
		}
	}

	public boolean hasNext() {
		return this.index < ((CompactHashMap)this.map).size;
	}

	public void remove() {
		CompactHashMap compactHashMap = (CompactHashMap)this.map;
		this.checkForComodification();
		// -1 means next has not run since the last removal, so two remove calls in a row throw.
		if (this.lastReturned != -1) {
			compactHashMap.prepareRemoval();
			compactHashMap.removeEntry(this.lastReturned);
			this.lastReturned = -1;
			// Resyncing after this iterator's own removal keeps the next check from throwing.
			this.expectedModCount = compactHashMap.modCount;
		} else {
			Intrinsics.throwIllegalState("Call next() before removing element from the iterator.");
		}
	}

	public MapIterator(int i) {}
}
