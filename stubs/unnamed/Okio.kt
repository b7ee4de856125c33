// okio under the code's names (BufferedSink's interfaces, Buffer, ByteString, Timeout, the deflate streams), each over the real okio.
package unnamed

import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import java.util.zip.Deflater
import java.util.zip.Inflater
import okio.buffer

/** okio.Sink. */
interface RawSink : java.io.Closeable {
    fun flush()
    fun write(source: SegmentBuffer, byteCount: Long)
    fun timeout(): Timeout
}

/** okio.BufferedSink; also the name DispatchFunction's kinds 1 and 2 hand a message to (accept). */
interface Sink : RawSink, WritableByteChannel {
    fun accept(message: Message): kotlin.Unit = throw UnsupportedOperationException("not a message sink")
    fun buffer(): SegmentBuffer
    fun write(source: ByteArray): Sink
    fun writeBytes(length: Int, source: ByteArray): Sink
    fun writeByteString(byteString: ByteString): Sink
    fun writeUtf8(string: String): Sink
    fun writeByte(b: Int): Sink
    fun writeShort(s: Int): Sink
    fun writeInt(i: Int): Sink
    fun writeDecimalLong(v: Long): Sink
    fun writeHexadecimalLong(v: Long): Sink
    fun emit(): Sink
}

open class Timeout : okio.Timeout()

/** ByteString: the bytes. */
class ByteString(@JvmField val bytes: ByteArray)

/** okio.Buffer: [data] holds the bytes, [byteCount] their number. */
class SegmentBuffer {
    @JvmField val data = okio.Buffer()
    @JvmField var byteCount = 0L

    /**
     * byteCount follows data.size only through these methods, while okio's Buffer has just the one
     * size.
     */
    private fun <T> sized(result: T): T { byteCount = data.size; return result }
    fun completeSegmentByteCount() = data.completeSegmentByteCount()
    fun write(source: SegmentBuffer, byteCount: Long) { data.write(source.data, byteCount); source.byteCount = source.data.size; this.byteCount = data.size }
    fun write(source: ByteBuffer) = sized(data.write(source))
    fun writeBytes(length: Int, source: ByteArray) = sized(data.write(source, 0, length))
    fun writeByteString(byteString: ByteString) = sized(data.write(byteString.bytes))
    fun writeUtf8(string: String) = sized(data.writeUtf8(string))
    fun writeByte(b: Int) = sized(data.writeByte(b))
    fun writeShort(s: Int) = sized(data.writeShort(s))
    fun writeInt(i: Int) = sized(data.writeInt(i))
    fun writeDecimalLong(v: Long) = sized(data.writeDecimalLong(v))
    fun writeHexadecimalLong(v: Long) = sized(data.writeHexadecimalUnsignedLong(v))
}

object Errors { @JvmStatic fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message) }

/** RealBufferedSource over a buffer, InflaterSource and DeflaterSink. */
class BufferSource(buffer: SegmentBuffer) { @JvmField val real = (buffer.data as okio.Source).buffer() }
class InflaterStream(source: BufferSource, inflater: Inflater) : java.io.Closeable by okio.InflaterSource(source.real, inflater)
/**
 * Only close is exposed, unlike okio's DeflaterSink and InflaterSource, which also write and read.
 * Closing still runs the wrapped okio stream's close, which for the deflater finishes the stream
 * into the buffer.
 */
class DeflaterStream(buffer: SegmentBuffer, deflater: Deflater) : java.io.Closeable by okio.DeflaterSink(buffer.data, deflater)
