/*
 * Serves bytes to a media player either straight from an upstream source or from a capture session
 * the recorder shares, which downloads the stream into a segmented file cache on its own daemon
 * thread. open chooses the path. It passes through when the recorder is inactive and has nothing
 * pending; otherwise it reuses or starts the shared session, counts itself as a reader, waits for
 * readiness and picks a starting byte offset. read then copies from cache segments, waiting for
 * data to arrive, and close releases the reader so an idle session can be ended. The recorder's
 * shared session, reader count and state are changed under recorder.stateLock.
 */
package unnamed;

import android.net.Uri;
import kotlin.Pair;
import kotlinx.coroutines.Job;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class CaptureDataSource implements DataSource {
   /**
    * Session this reader is attached to. open sets it on the capture path; close clears it and
    * then lowers the recorder's reader count.
    */
   public StreamCacheWriter session;
   /**
    * Non-null only after open chose the pass-through path. read, close, getResponseHeaders and
    * getUri check it first and delegate to it when it is set.
    */
   public DataSource activeSource;
   /**
    * Absolute byte offset into the session's segment cache of the next byte read will return. read
    * advances it by each count it returns, and may move it forward past data that was evicted.
    */
   public long readPosition;
   /**
    * Spec of the last open call, kept so getUri can report its uri when no upstream source is
    * active.
    */
   public DataSpec dataSpec;
   public final StreamRecorder recorder;
   public final DataSource upstream;

   public CaptureDataSource(StreamRecorder recorder, DataSource upstream) {
      this.recorder = recorder;
      this.upstream = upstream;
   }

   @Override
   public final long open(DataSpec dataSpec) {
      try {
         this.dataSpec = dataSpec;
         // Pass-through happens only when the recorder is inactive and holds neither a pending
         // track nor a current recording; either of those forces the capture path even while the
         // recorder is inactive.
         if (!recorder.active) {
            boolean pending;
            synchronized (recorder.stateLock) {
               pending = recorder.pendingTrack != null || recorder.currentRecording != null;
            }
            // Nothing to capture: read straight from the upstream source.
            if (!pending) {
               return (this.activeSource = this.upstream).open(dataSpec);
            }
         }
         StreamCacheWriter session;
         long position;
         synchronized (recorder.stateLock) {
            // A new reader cancels any scheduled idle shutdown, so the task queued for the
            // previous last reader does not end the session this reader is about to use.
            Job idleJob = recorder.idleJob;
            if (idleJob != null) {
               idleJob.cancel(null);
            }
            session = recorder.session;
            position = 0L;
            // Start a new capture session unless the current one can be reused for this URI.
            if (session == null || !Equality.areEqual(session.uri, dataSpec.uri) || session.loaded
                  || !session.isAudioContentType() && (recorder.readerCount != 0 || session.bytesRead != 0L)) {
               // Reuse needs the same uri and a session still loading. A non-audio session is also
               // reusable only while no reader holds it and nothing has been read, that is
               // readerCount 0 and bytesRead 0. Otherwise the old session is disposed, and the
               // start time and reader count are reset.
               if (session != null) {
                  recorder.disposeSession(session);
               }
               recorder.startTime = null;
               recorder.readerCount = 0;
               Object companion = StreamCacheWriter.Companion;
               Uri uri = dataSpec.uri;
               CaptureHttpClient httpClient = recorder.audioHttpClient;
               File replayDir = recorder.replayDir;
               // Each session writes to a fresh file in replayDir named by System.nanoTime(). An
               // inactive recorder gets a fixed 30000 ms idle timeout instead of its configured
               // one.
               String fileName = String.valueOf(System.nanoTime());
               File file = new File(replayDir, fileName);
               long idleTimeoutMs = recorder.active ? recorder.idleTimeoutMs : 30000L;
               SegmentedFileLog segmentCache = new SegmentedFileLog(file, idleTimeoutMs);
               TimeProviderCallback callback = new TimeProviderCallback(recorder, (byte) 19);
               DispatchFunction onSessionEnded = new DispatchFunction(1, recorder, StreamRecorder.class, "onSessionEnded",
                     "onSessionEnded(Lru/evnotec/mobile/core/player/capture/CaptureSession;)V", 0, (byte) 18);
               session = new StreamCacheWriter(uri, httpClient, segmentCache, callback, onSessionEnded);
               recorder.session = session;
               SessionRunnable runnable = new SessionRunnable(session, (byte) 9);
               Thread thread = new Thread(runnable, "Tunewave-capture");
               // The download runs on a daemon thread, so it does not keep the JVM from exiting;
               // open only waits on the session's readyLatch.
               thread.setDaemon(true);
               thread.start();
            }
            // Counted for both new and reused sessions. close undoes this only if the session is
            // still the recorder's current one.
            recorder.readerCount++;
         }
         this.session = session;
         // Blocks up to 20 s for the session to report readiness. A timeout falls through to the
         // log-and-return-0 path below, leaving this.session set and the reader counted.
         if (session.readyLatch.await(20000L, TimeUnit.MILLISECONDS)) {
            IOException loadError = session.loadError;
            if (loadError != null) {
               throw loadError;
            }
            // A session that finished loading with no response headers is treated as a dropped
            // connection, and open returns 0 without reading.
            if (session.loaded && session.responseHeaders.isEmpty()) {
               CoroutineSupport.log("Подключение прервано");
               return 0L;
            }
            synchronized (recorder.stateLock) {
               // Only the recorder's current session may take the pending track, the start time
               // and the state. A session replaced while open was waiting skips this block and
               // reads from offset 0.
               if (session == recorder.session) {
                  Station pendingRecording = recorder.pendingTrack;
                  if (pendingRecording != null) {
                     recorder.pendingTrack = null;
                     recorder.startRecording(session, pendingRecording);
                  }
                  Long startTime = recorder.startTime;
                  // A requested start time is honoured only for an active recorder on audio
                  // content. recorder.startTime is cleared either way, so it applies to a single
                  // open.
                  if (startTime == null || !recorder.active || !session.isAudioContentType()) {
                     startTime = null;
                  }
                  recorder.startTime = null;
                  long currentTimeMillis = System.currentTimeMillis();
                  // A positive start time is mapped to a byte position; otherwise reading starts
                  // at the cache's live position.
                  if (startTime != null && startTime > 0L) {
                     position = session.segmentCache.findValueAt(startTime, currentTimeMillis);
                  } else {
                     SegmentedFileLog segmentCache = session.segmentCache;
                     synchronized (segmentCache.lock) {
                        position = segmentCache.livePosition;
                     }
                  }
                  // Retries compareAndSet until no concurrent update intervenes. Every field of
                  // the current state is copied except the start time, which becomes the honoured
                  // start time or 0.
                  MutableStateFlow stateFlow = recorder.stateFlow;
                  Object current;
                  long newStartTime;
                  boolean isActive;
                  long statePosition;
                  TrackInfo info;
                  boolean isLive;
                  do {
                     current = stateFlow.getValue();
                     RecorderState state = (RecorderState) current;
                     newStartTime = startTime != null ? startTime.longValue() : 0L;
                     isActive = state.isActive;
                     statePosition = state.position;
                     info = state.info;
                     isLive = state.isLive;
                  } while (!stateFlow.compareAndSet(current, new RecorderState(isActive, statePosition, newStartTime, info, isLive)));
                  recorder.updateState();
               }
            }
            this.readPosition = position;
            // On success open returns -1 instead of a byte count; the other two exits return 0.
            return -1L;
         }
         CoroutineSupport.log("Станция не отвечает");
         return 0L;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final void close() throws IOException {
      // A pass-through reader just closes the upstream source; the recorder's reader count is not
      // involved.
      DataSource activeSource = this.activeSource;
      if (activeSource != null) {
         this.activeSource = null;
         activeSource.close();
         return;
      }
      StreamCacheWriter session = this.session;
      if (session != null) {
         this.session = null;
         synchronized (recorder.stateLock) {
            // A session that was already replaced is not counted against the new one. The count is
            // clamped at 0, so an extra close cannot drive it negative.
            if (session == recorder.session) {
               int openCount = recorder.readerCount - 1;
               if (openCount < 0) {
                  openCount = 0;
               }
               recorder.readerCount = openCount;
               // Last reader gone: schedule the idle session to be ended.
               if (openCount == 0 && recorder.currentRecording == null) {
                  Job idleJob = recorder.idleJob;
                  if (idleJob != null) {
                     idleJob.cancel(null);
                  }
                  // The earlier idle job is cancelled first, so only the newest shutdown task
                  // stays scheduled. It runs in the recorder's scope and is given this session.
                  recorder.idleJob = CoroutineBuilders.launch(recorder.scope, null,
                        new RecorderTask(recorder, session, null, (byte) 11), 3);
               }
               return;
            }
         }
         return;
      }
   }

   @Override
   public final Map getResponseHeaders() {
      // Prefers the upstream source's headers, then falls back to the capture session's headers,
      // then to an empty map.
      DataSource activeSource = this.activeSource;
      if (activeSource != null) {
         Map headers = activeSource.getResponseHeaders();
         if (headers != null) {
            return headers;
         }
      }
      StreamCacheWriter session = this.session;
      if (session != null) {
         return session.responseHeaders;
      }
      return EmptyMaps.EMPTY;
   }

   @Override
   public final Uri getUri() {
      // Same fallback order as getResponseHeaders: the upstream uri, then the uri of the last
      // opened spec, else null before any open.
      DataSource activeSource = this.activeSource;
      if (activeSource != null) {
         Uri uri = activeSource.getUri();
         if (uri != null) {
            return uri;
         }
      }
      DataSpec dataSpec = this.dataSpec;
      if (dataSpec != null) {
         return dataSpec.uri;
      }
      return null;
   }

   @Override
   public final void addTransferListener(TransferListener listener) {
      // Registers the listener on upstream regardless of which path open later takes; the capture
      // session is not given the listener.
      this.upstream.addTransferListener(listener);
   }

   @Override
   public final int read(byte[] buffer, int offset, int length) {
      try {
         DataReader activeSource = this.activeSource;
         if (activeSource != null) {
            return activeSource.read(buffer, offset, length);
         }
         // A zero-length request returns 0 at once, before any session check or wait.
         if (length == 0) {
            return 0;
         }
         StreamCacheWriter session = this.session;
         if (session != null) {
            SegmentedFileLog segmentCache = session.segmentCache;
            long position = this.readPosition;
            // The 30 s deadline covers the whole call, so every wait for new data counts against
            // the same limit.
            long deadline = System.currentTimeMillis() + 30000L;
            int bytesRead;
            while (true) {
               Pair found;
               synchronized (segmentCache.lock) {
                  Segment first = (Segment) segmentCache.segments.firstOrNull();
                  if (first != null) {
                     long firstOffset = first.startOffset;
                     // Data before the oldest kept segment is gone; skip ahead to it.
                     if (position < firstOffset) {
                        this.readPosition = firstOffset;
                        position = firstOffset;
                     }
                  }
                  SegmentDeque segments = segmentCache.segments;
                  // Walks the segments backwards from the newest to find the last one starting at
                  // or before position. Example: with segments starting at 0 (length 100) and at
                  // 100 (length 50) and position 120, the second is chosen, giving available = 100
                  // + 50 - 120 = 30.
                  ListIterator iterator = segments.listIterator(segments.getSize());
                  Object candidate;
                  do {
                     if (!iterator.hasPrevious()) {
                        candidate = null;
                        break;
                     }
                     candidate = iterator.previous();
                  } while (((Segment) candidate).startOffset > position);
                  Segment segment = (Segment) candidate;
                  long available;
                  if (segment != null) {
                     available = segment.startOffset + segment.length - position;
                  } else {
                     available = 0L;
                  }
                  bytesRead = -1;
                  // When nothing is readable yet, a closed cache ends the stream with bytesRead
                  // -1. Otherwise the thread waits on the lock in slices of at most 500 ms and
                  // then re-scans, throwing once the deadline has passed.
                  if (available <= 0L) {
                     if (segmentCache.closed) {
                        break;
                     }
                     long remaining = deadline - System.currentTimeMillis();
                     if (remaining <= 0L) {
                        throw new IOException("Нет данных от станции");
                     }
                     try {
                        segmentCache.lock.wait(Math.min(remaining, 500L));
                     } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        throw new InterruptedIOException();
                     }
                     Long none = 0L;
                     found = new Pair(null, none);
                  } else {
                     Long availableBoxed = available;
                     found = new Pair(segment, availableBoxed);
                  }
               }
               Segment segment = (Segment) found.getFirst();
               long availableBytes = ((Number) found.getSecond()).longValue();
               if (segment != null) {
                  // Never more than length, so the int cast is exact. The file is opened and read
                  // only after the cache lock has been released.
                  long toRead = Math.min(availableBytes, length);
                  IOException readError;
                  attempt: {
                     int chunk;
                     RandomAccessFile file;
                     try {
                        chunk = (int) toRead;
                        file = new RandomAccessFile(segment.file, "r");
                     } catch (IOException e) {
                        readError = e;
                        break attempt;
                     }
                     int read;
                     try {
                        file.seek(position - segment.startOffset);
                        // Reads up to chunk bytes at this reader's offset within the segment's
                        // file. RandomAccessFile.read may return fewer bytes, and a -1 at end of
                        // file also takes the end-of-data path below.
                        read = file.read(buffer, offset, chunk);
                     } catch (Throwable e) {
                        try {
                           CloseableUtils.closeFinally(file, e);
                           throw e;
                        } catch (IOException closeError) {
                           readError = closeError;
                           break attempt;
                        }
                     }
                     try {
                        file.close();
                        bytesRead = read;
                        break;
                     } catch (IOException e) {
                        readError = e;
                     }
                  }
                  // A missing file means the segment was evicted meanwhile; try again.
                  if (segment.file.exists()) {
                     throw readError;
                  }
                  // With the file gone, a stopped cache ends the stream. Otherwise the loop
                  // re-scans, and the clamp above moves position to the oldest segment still kept.
                  if (segmentCache.stopped) {
                     break;
                  }
               }
            }
            // End of data. A recorded load error is rethrown; otherwise the call blocks until
            // recorder.enabled is set, then logs and returns 0 without moving readPosition.
            if (bytesRead < 0) {
               IOException loadError = session.loadError;
               if (loadError != null) {
                  throw loadError;
               }
               synchronized (recorder.fileLock) {
                  while (!recorder.enabled) {
                     try {
                        recorder.fileLock.wait();
                     } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        throw new InterruptedIOException();
                     }
                  }
               }
               CoroutineSupport.log("Переподключение к эфиру");
               return 0;
            }
            this.readPosition += (long) bytesRead;
            return bytesRead;
         }
         CoroutineSupport.log("Источник не открыт");
         return 0;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as an unchecked type at each call site, so checked exceptions such as
      // IOException pass through unchanged while nothing is declared. The throw rethrow(...) form
      // tells the compiler that the caller's code ends there.
      throw (T) thrown;
   }
}
