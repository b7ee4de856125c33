/*
 * Buffers writes in a SegmentBuffer in front of a RawSink. Each write method appends to the buffer
 * and then calls emitCompleteSegments, which passes only whole segments downstream and keeps a
 * partial tail. emit and flush push everything, and flush also flushes the RawSink. close drains
 * the buffer, closes the RawSink and sets closed. After that, every write, emit and flush calls
 * Errors.throwIllegalState with "closed".
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferedSink implements Sink {
   /**
    * Set only by close and checked at the top of every write, emit and flush.
    */
   public boolean closed;
   public final RawSink sink;
   public final SegmentBuffer buffer;

   public BufferedSink(RawSink sink) {
      this.sink = sink;
      this.buffer = new SegmentBuffer();
   }

   @Override
   public final Sink writeBytes(int length, byte[] source) {
      if (!this.closed) {
         this.buffer.writeBytes(length, source);
         this.emitCompleteSegments();
         return this;
      }
      Errors.throwIllegalState("closed");
      return null;
   }

   @Override
   public final Sink writeUtf8(String string) {
      if (!this.closed) {
         this.buffer.writeUtf8(string);
         this.emitCompleteSegments();
         return this;
      }
      Errors.throwIllegalState("closed");
      return null;
   }

   @Override
   public final Sink writeHexadecimalLong(long v) {
      if (!this.closed) {
         this.buffer.writeHexadecimalLong(v);
         this.emitCompleteSegments();
         return this;
      }
      Errors.throwIllegalState("closed");
      return null;
   }

   @Override
   public final void write(SegmentBuffer source, long byteCount) {
      if (!this.closed) {
         this.buffer.write(source, byteCount);
         this.emitCompleteSegments();
         return;
      }
      Errors.throwIllegalState("closed");
   }

   @Override
   public final Sink writeByteString(ByteString byteString) {
      if (!this.closed) {
         this.buffer.writeByteString(byteString);
         this.emitCompleteSegments();
         return this;
      }
      Errors.throwIllegalState("closed");
      return null;
   }

   @Override
   public final Sink writeDecimalLong(long v) {
      if (!this.closed) {
         this.buffer.writeDecimalLong(v);
         this.emitCompleteSegments();
         return this;
      }
      Errors.throwIllegalState("closed");
      return null;
   }

   public final Sink emitCompleteSegments() {
      if (!this.closed) {
         SegmentBuffer buffer = this.buffer;
         // Only bytes in completed segments are counted. The partial tail stays buffered until a
         // later write completes it or emit, flush or close runs.
         long byteCount = buffer.completeSegmentByteCount();
         if (byteCount > 0L) {
            this.sink.write(buffer, byteCount);
         }
         return this;
      }
      Errors.throwIllegalState("closed");
      return null;
   }

   @Override
   public final void close() {
      try {
         RawSink sink = this.sink;
         // A second close finds closed already set and does nothing.
         if (!this.closed) {
            Throwable error;
            // A drain failure is held rather than thrown so the RawSink still gets closed. If both
            // steps fail, the first error is the one rethrown.
            try {
               SegmentBuffer buffer = this.buffer;
               long byteCount = buffer.byteCount;
               if (byteCount > 0L) {
                  sink.write(buffer, byteCount);
               }
               error = null;
            } catch (Throwable e) {
               error = e;
            }
            try {
               sink.close();
            } catch (Throwable e) {
               if (error == null) {
                  error = e;
               }
            }
            // closed is set even when draining or closing failed, so the sink cannot be reused
            // after a failed close.
            this.closed = true;
            if (error != null) {
               throw error;
            }
         }
      } catch (Throwable thrown) {
         // sneakyThrow lets checked throwables leave close unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the live buffer. Bytes written into it directly go out only on a later emit, flush,
    * close or emitCompleteSegments.
    */
   @Override
   public final SegmentBuffer buffer() {
      return this.buffer;
   }

   /**
    * The sink has no timeout of its own and returns the RawSink's.
    */
   @Override
   public final Timeout timeout() {
      return this.sink.timeout();
   }

   @Override
   public final void flush() {
      if (!this.closed) {
         SegmentBuffer buffer = this.buffer;
         long byteCount = buffer.byteCount;
         RawSink sink = this.sink;
         // The RawSink is flushed even when the buffer is empty.
         if (byteCount > 0L) {
            sink.write(buffer, byteCount);
         }
         sink.flush();
         return;
      }
      Errors.throwIllegalState("closed");
   }

   @Override
   public final boolean isOpen() {
      return !this.closed;
   }

   /**
    * Pushes every buffered byte, partial segment included, but does not flush the RawSink.
    */
   @Override
   public final Sink emit() {
      if (!this.closed) {
         SegmentBuffer buffer = this.buffer;
         long byteCount = buffer.byteCount;
         if (byteCount > 0L) {
            this.sink.write(buffer, byteCount);
         }
         return this;
      }
      Errors.throwIllegalState("closed");
      return null;
   }

   @Override
   public final String toString() {
      return "buffer(" + this.sink + ")";
   }

   @Override
   public final int write(ByteBuffer source) {
      if (!this.closed) {
         // The count returned is the one the SegmentBuffer reports, taken before any segments are
         // emitted.
         int written = this.buffer.write(source);
         this.emitCompleteSegments();
         return written;
      }
      Errors.throwIllegalState("closed");
      return 0;
   }

   @Override
   public final Sink writeByte(int b) {
      if (!this.closed) {
         this.buffer.writeByte(b);
         this.emitCompleteSegments();
         return this;
      }
      Errors.throwIllegalState("closed");
      return null;
   }

   @Override
   public final Sink writeInt(int i) {
      if (!this.closed) {
         this.buffer.writeInt(i);
         this.emitCompleteSegments();
         return this;
      }
      Errors.throwIllegalState("closed");
      return null;
   }

   @Override
   public final Sink writeShort(int s) {
      if (!this.closed) {
         this.buffer.writeShort(s);
         this.emitCompleteSegments();
         return this;
      }
      Errors.throwIllegalState("closed");
      return null;
   }

   @Override
   public final Sink write(byte[] source) {
      if (!this.closed) {
         // The whole array is written by passing its length as the count.
         this.buffer.writeBytes(source.length, source);
         this.emitCompleteSegments();
         return this;
      }
      Errors.throwIllegalState("closed");
      return null;
   }

   // rethrows a checked throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
