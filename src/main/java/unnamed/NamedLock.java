/*
 * Gives every instance built with the same name the same ReentrantLock from a static registry,
 * with an optional per-instance file logger.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class NamedLock {

    public static final LockGuard GUARD = new LockGuard();
    public static final LinkedHashMap<String, ReentrantLock> LOCKS = new LinkedHashMap<>();

    public final ReentrantLock lock;
    public final FileLogger fileLogger;

    public NamedLock(String name, boolean enableFileLogger) {
        // Registry access is serialized on GUARD, so two threads never create separate locks for
        // one name.
        synchronized (GUARD) {
            ReentrantLock existing = LOCKS.get(name);
            if (existing == null) {
                existing = new ReentrantLock();
                LOCKS.put(name, existing);
            }
            lock = existing;
        }
        // The logger belongs to this instance only, even though the lock is shared.
        fileLogger = enableFileLogger ? new FileLogger(name) : null;
    }
}
