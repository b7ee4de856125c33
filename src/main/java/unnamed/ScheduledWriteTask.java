package unnamed;

import java.io.IOException;
import okhttp3.internal.concurrent.Task;

/**
 * One scheduled action on a stream connection, chosen by kind: 0 pings, 1 drops a pending push
 * request, and any other value resets a stream. A ping sends streamId and errorCode as its two
 * payloads.
 */
public final class ScheduledWriteTask extends Task {
    public final StreamConnection connection;

    public final int streamId;
    public final int errorCode;
    public final byte kind;

    public ScheduledWriteTask(final String name, final StreamConnection connection, final int streamId, final int errorCode, final byte kind) {
        super(name, true);
        this.kind = kind;
        this.connection = connection;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }

    @Override
    public final long runOnce() {
        switch (kind) {
            case 1: {
                // pushRequests is only changed while holding the connection's lock.
                synchronized (this.connection) {
                    this.connection.pushRequests.remove(this.streamId);
                }
                // Every branch returns -1.
                return -1L;
            }
            default: {
                try {
                    this.connection.writer.resetStream(this.streamId, this.errorCode);
                } catch (IOException ex) {
                    // A failed write closes the whole connection with codes (2, 2) and the
                    // exception, not just this stream.
                    this.connection.close(2, 2, ex);
                }
                return -1L;
            }
            case 0: {
                try {
                    this.connection.writer.ping(this.streamId, this.errorCode, true);
                    return -1L;
                } catch (IOException ex) {
                    this.connection.close(2, 2, ex);
                    return -1L;
                }
            }
        }
    }
}
