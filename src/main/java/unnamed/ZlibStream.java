/*
 * Pairs a SegmentBuffer with a raw-deflate codec chosen by kind. Kind 1 reads compressed data from
 * the buffer through an Inflater. Every other kind compresses into the buffer through a Deflater.
 * close casts stream according to the same kind rule as the constructor.
 */
package unnamed;

import java.io.Closeable;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/*
 * Raw deflate inflater (kind 1) or compressor (any other kind) over an in-memory buffer.
 */
public final class ZlibStream implements Closeable {
    public final byte kind;
    public final boolean option;
    public final SegmentBuffer buffer;
    public final Object codec;
    public final Closeable stream;

    public ZlibStream(byte kind, boolean option) {
        this.kind = kind;
        switch (this.kind) {
            case 1: {
                this.option = option;
                this.buffer = new SegmentBuffer();
                // true means nowrap, so no zlib header or checksum is expected around the deflate
                // data.
                var inflater = new Inflater(true);
                this.codec = inflater;
                this.stream = new InflaterStream(new BufferSource(this.buffer), inflater);
                break;
            }
            default: {
                this.option = option;
                this.buffer = new SegmentBuffer();
                // -1 is Deflater.DEFAULT_COMPRESSION. true leaves out the zlib header and
                // checksum.
                var deflater = new Deflater(-1, true);
                this.codec = deflater;
                this.stream = new DeflaterStream(this.buffer, deflater);
                break;
            }
        }
    }

    @Override
    public final void close() {
        byte kind = this.kind;
        Closeable closeable = this.stream;
        // Kind 1 closes the inflater stream. Every other kind closes the deflater stream, as built.
        switch (kind) {
            default: {
                DeflaterStream sink = (DeflaterStream) closeable;
                sink.close();
                break;
            }
            case 1: {
                InflaterStream source = (InflaterStream) closeable;
                source.close();
                break;
            }
        }
    }
}
