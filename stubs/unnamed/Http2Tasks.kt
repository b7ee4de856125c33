// OkHttp's HTTP/2 connection parts its scheduled write tasks name, over the real okhttp3 frame writer.
package unnamed

import java.io.IOException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Writer

/** The connection's frame writer: ping(payload1, payload2, ack) and resetStream(stream, HTTP/2 error code). */
class FrameWriter(@JvmField val frames: Http2Writer) {
    @Throws(IOException::class) fun ping(payload1: Int, payload2: Int, ack: Boolean) = frames.ping(ack, payload1, payload2)
    @Throws(IOException::class) fun resetStream(streamId: Int, errorCode: Int) = frames.rstStream(streamId, ErrorCode.fromHttp2(errorCode)!!)
}

/** A client connection's pending push requests and writer; close sends GOAWAY with the connection's code and closes the writer. */
class StreamConnection(sink: okio.BufferedSink) {
    @JvmField val pushRequests = LinkedHashSet<Int>()
    @JvmField val writer = FrameWriter(Http2Writer(sink, true))

    /**
     * streamCode and cause go unused here, while OkHttp's Http2Connection.close also resets every
     * open stream with streamCode and closes the socket.
     */
    fun close(connectionCode: Int, streamCode: Int, cause: IOException?) {
        try {
            writer.frames.goAway(0, ErrorCode.fromHttp2(connectionCode)!!, ByteArray(0))
        } catch (e: IOException) {
        }
        writer.frames.close()
    }
}
