/*
 * Snapshot of a segment's state byte with epoch-millisecond timestamps and an atomic reference
 * count. A new entry starts with one reference and with last access equal to creation.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class PoolEntry {
    public final byte state;
    public final long createdTime;
    public long lastAccessTime;
    public final AtomicInteger refCount;
    public long elapsedTime;

    public PoolEntry(PoolSegment segment) {
        this.state = segment.state;
        this.createdTime = System.currentTimeMillis();
        this.lastAccessTime = this.createdTime;
        this.refCount = new AtomicInteger(1);
    }
}
