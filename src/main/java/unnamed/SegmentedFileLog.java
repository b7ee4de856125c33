/*
 * An append-only log split into segment files, each named by the byte offset where it starts,
 * inside a directory that is wiped on construction. Writers append to the current file outside the
 * lock. They then add the written length to the last segment and the running offset under the
 * lock. Time lookups walk the segment list to find the offset at which data for a timestamp
 * begins. The lock guards the segments, currentStream, nextIndex and closed, and close notifies
 * waiters on it.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ListIterator;

public final class SegmentedFileLog {
    public FileOutputStream currentStream;
    public final File directory;
    /**
     * Total bytes written so far; it also names the next segment file, e.g. after 4096 bytes a
     * rotation creates 4096.bin.
     */
    public long nextIndex;
    public final Object lock = new Object();
    public final SegmentDeque segments = new SegmentDeque();
    public volatile long maxAgeMs = 0;
    public boolean closed;
    public long livePosition = 0;
    public volatile boolean stopped;

    public SegmentedFileLog(File dir, long maxAgeMs) {
        this.directory = dir;
        this.maxAgeMs = maxAgeMs;
        // Earlier contents are removed, which matches nextIndex starting again at zero.
        FileOps.deleteTree(dir);
        dir.mkdirs();
    }

    public long getAge(long now) {
        Object monitor = lock;
        synchronized (monitor) {
            Segment oldest = (Segment) segments.headOrNull();
            // Age is measured from the oldest segment's start time and is 0 when no segment
            // exists.
            return oldest != null ? now - oldest.startTime : 0L;
        }
    }

    public long findValueAt(long minStartTime, long atTimestamp) {
        Object monitor = lock;
        synchronized (monitor) {
            // The limit is the difference of the two arguments, e.g. atTimestamp 10000 and
            // minStartTime 3000 give 7000.
            long combined = atTimestamp - minStartTime;
            // Walk backwards to the newest segment that started no later than the limit.
            ListIterator iterator = segments.listIterator(segments.count());
            Segment match = null;
            while (iterator.hasPrevious()) {
                Segment candidate = (Segment) iterator.previous();
                if (candidate.startTime <= combined) {
                    match = candidate;
                    break;
                }
            }
            // If every segment started after the limit, the oldest one is used; with no segments,
            // livePosition is returned instead.
            if (match == null) {
                match = (Segment) segments.headOrNull();
            }
            return match != null ? match.index : livePosition;
        }
    }

    public void write(byte[] bytes, int offset, int len) throws IOException {
        if (len > 0) {
            FileOutputStream fos;
            Object monitor = lock;
            synchronized (monitor) {
                // A segment is opened lazily, only when none exists yet.
                if (segments.isEmpty()) {
                    long now = System.currentTimeMillis();
                    this.rotate(now);
                }
                fos = currentStream;
            }

            // The disk write runs outside the lock so readers are not held up. After close
            // currentStream is null and the bytes are discarded.
            if (fos != null) {
                fos.write(bytes, offset, len);
                synchronized (lock) {
                    Segment last = (Segment) segments.last();
                    // Length and offset grow only after the write returns, so an IOException
                    // leaves both unchanged.
                    last.length += (long) len;
                    nextIndex += (long) len;
                }
            }
        }
    }

    public void close() {
        try {
            Object monitor = lock;
            synchronized (monitor) {
                closed = true;
                FileOutputStream fos = currentStream;
                if (fos != null) {
                    fos.close();
                }
                currentStream = null;
                // Wakes any thread waiting on the lock so it can observe closed.
                monitor.notifyAll();
            }
        } catch (Throwable thrown) {
            // An IOException from closing the stream propagates unchecked, because close declares
            // no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * write calls this under the lock; it changes currentStream and segments without synchronizing
     * on its own. It closes the previous stream, then starts a file named after nextIndex with the
     * timestamp as its start time.
     */
    public void rotate(long timestamp) throws IOException {
        FileOutputStream previous = currentStream;
        if (previous != null) {
            previous.close();
        }
        File file = new File(directory, nextIndex + ".bin");
        long index = nextIndex;
        Segment segment = new Segment(file, index, timestamp);
        currentStream = new FileOutputStream(file);
        segments.addLast(segment);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
