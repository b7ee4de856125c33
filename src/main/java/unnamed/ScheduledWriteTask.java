package unnamed;

import java.io.IOException;

/**
 * One scheduled action on a stream connection, chosen by kind: 0 pings, 1 drops a pending push
 * request, and any other value resets a stream.
 */
public final class ScheduledWriteTask extends Task2 {
    public final StreamConnection cache;

    public final int position;
    public final int count;
    public final byte kind;

    public ScheduledWriteTask(final String s, final StreamConnection cache, final int n, final int n2, final byte kind) {
        super(s, true);
        this.kind = kind;
        this.cache = cache;
        this.position = n;
        this.count = n2;
    }

    @Override
    public final long execute() {
        switch (kind) {
            case 1: {
                // pushRequests is only changed while holding the connection's lock.
                synchronized (this.cache) {
                    this.cache.pushRequests.remove(this.position);
                }
                // Every branch returns -1.
                return -1L;
            }
            default: {
                try {
                    final StreamConnection cache = this.cache;
                    final int n = this.position;
                    final int n2 = this.count;
                    cache.writer.resetStream(n, n2);
                } catch (IOException ex) {
                    // A failed write closes the whole connection with codes (2, 2) and the
                    // exception, not just this stream.
                    this.cache.close(2, 2, ex);
                }
                return -1L;
            }
            case 0: {
                try {
                    final StreamConnection cache2 = this.cache;
                    final int n = this.position;
                    final int n2 = this.count;
                    cache2.writer.ping(n, n2, true);
                    return -1L;
                } catch (IOException ex2) {
                    this.cache.close(2, 2, ex2);
                    return -1L;
                }
            }
        }
    }
}
