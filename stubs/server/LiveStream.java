// Server stand-in: a live audio stream in real time, WAV (a sine tone whose pitch follows the track) or MPEG audio frames, with ICY titles.
package server;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import kotlinx.serialization.json.JsonObject;

final class LiveStream {
    static final int RATE = 44100;
    /** Audio bytes between two ICY metadata blocks. */
    static final int METAINT = 16000;
    /** One MPEG-1 Layer III frame, 128 kbit/s, 44.1 kHz, mono; its zero side info decodes as silence. */
    private static final byte[] FRAME = new byte[417];

    static {
        FRAME[0] = (byte) 0xff;
        FRAME[1] = (byte) 0xfb;
        FRAME[2] = (byte) 0x90;
        FRAME[3] = (byte) 0xc0;
    }

    private final Exchange x;
    private final Catalog catalog;
    private final JsonObject station;
    private final boolean icy;
    private int untilMeta = METAINT;

    private LiveStream(Exchange x, Catalog catalog, JsonObject station) {
        this.x = x;
        this.catalog = catalog;
        this.station = station;
        icy = "1".equals(x.header("icy-metadata", ""));
    }

    /** Serves /live/{stationId}.wav or /live/{stationId}.mp3 until the client goes away. */
    static void serve(Exchange x, Catalog catalog, String file) throws IOException, InterruptedException {
        int dot = file.lastIndexOf('.');
        JsonObject station = dot < 0 ? null : catalog.station(file.substring(0, dot));
        String kind = file.substring(dot + 1);
        if (station == null || !kind.equals("wav") && !kind.equals("mp3")) throw new Exchange.Failure(404, 0, "No such stream");
        LiveStream stream = new LiveStream(x, catalog, station);
        x.head(200, kind.equals("wav") ? "audio/wav" : "audio/mpeg", "icy-name: " + Exchange.str(station, "title"),
                stream.icy ? "icy-metaint: " + METAINT : null);
        stream.run(kind.equals("wav"));
    }

    private void run(boolean wav) throws IOException, InterruptedException {
        long start = System.nanoTime();
        long sent = 0;
        double phase = 0;
        if (wav) write(wavHeader());
        while (true) {
            // Half a second ahead of real time, so a player starts at once.
            long dueMillis = (System.nanoTime() - start) / 1_000_000 + 500;
            if (wav) {
                int n = (int) (dueMillis * RATE / 1000 - sent);
                double step = 2 * Math.PI * (330 + 110 * (catalog.trackIndex() % 4)) / RATE;
                ByteBuffer pcm = ByteBuffer.allocate(2 * n).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < n; i++) pcm.putShort((short) (8000 * Math.sin(phase += step)));
                phase %= 2 * Math.PI;
                write(pcm.array());
                sent += n;
            } else {
                for (; sent < dueMillis * RATE / 1152 / 1000; sent++) write(FRAME);
            }
            Thread.sleep(20);
        }
    }

    private static byte[] wavHeader() {
        // Streamed, so the RIFF and data sizes are unknown and set to the maximum.
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(-1).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(-1);
        return h.array();
    }

    /** Writes audio bytes, with a StreamTitle block after every METAINT of them when the client asked for ICY. */
    private void write(byte[] audio) throws IOException {
        for (int off = 0; off < audio.length; ) {
            if (icy && untilMeta == 0) {
                byte[] title = ("StreamTitle='" + catalog.nowPlaying(station) + "';").getBytes(StandardCharsets.UTF_8);
                int blocks = (title.length + 15) / 16;
                x.out.write(blocks);
                x.out.write(title);
                x.out.write(new byte[blocks * 16 - title.length]);
                untilMeta = METAINT;
            }
            int n = icy ? Math.min(untilMeta, audio.length - off) : audio.length - off;
            x.out.write(audio, off, n);
            off += n;
            untilMeta -= n;
        }
        x.out.flush();
    }
}
