package unnamed;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * A cached record: a weak reference, the associated values and a timestamp.
 */
public final class CacheEntry {
    /**
     * The referent may be cleared by garbage collection at any time; values and timestamp remain.
     */
    public final WeakReference reference;
    public final Map values;
    public final long timestamp;

    public CacheEntry(WeakReference reference, Map values, long timestamp) {
        this.reference = reference;
        this.values = values;
        this.timestamp = timestamp;
    }
}
