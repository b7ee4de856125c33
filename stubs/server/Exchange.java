// Server stand-in: one HTTP request read from a socket, its response, WebSocket frames and JSON helpers.
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

final class Exchange {
    final InputStream in;
    final OutputStream out;
    final String method;
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, String> headers = new HashMap<>();
    final byte[] body;
    private final String host;

    Exchange(Socket socket, String host) throws IOException {
        in = new BufferedInputStream(socket.getInputStream());
        out = socket.getOutputStream();
        String[] line = readLine().split(" ");
        method = line[0];
        int q = line[1].indexOf('?');
        path = q < 0 ? line[1] : line[1].substring(0, q);
        if (q >= 0) parse(line[1].substring(q + 1));
        for (String h; !(h = readLine()).isEmpty(); ) {
            // A repeated header keeps only its last value here, and a line without a colon throws,
            // while HTTP lets repeated headers be combined.
            int c = h.indexOf(':');
            headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
        }
        // Only Content-Length sizes the body, so a chunked request body, which HTTP/1.1 allows, is
        // not read; with no Content-Length header the default "0" gives an empty body.
        body = in.readNBytes(Integer.parseInt(header("content-length", "0")));
        if (header("content-type", "").startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8));
        // Links in the data name the host the client used, so they work from wherever it reaches us.
        this.host = header("host", host);
    }

    private String readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) throw new IOException("connection closed");
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private void parse(String query) {
        for (String pair : query.split("&")) {
            int e = pair.indexOf('=');
            if (!pair.isEmpty()) params.put(decode(e < 0 ? pair : pair.substring(0, e)), e < 0 ? "" : decode(pair.substring(e + 1)));
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String header(String name, String fallback) {
        return headers.getOrDefault(name, fallback);
    }

    String param(String name) {
        return params.get(name);
    }

    /** The path's segments, decoded: "/stations/en/search" gives [stations, en, search]. */
    String[] segments() {
        String[] s = path.substring(1).split("/");
        for (int i = 0; i < s.length; i++) s[i] = decode(s[i]);
        return s;
    }

    JsonObject json() {
        JsonElement e = Json.Default.parseToJsonElement(new String(body, StandardCharsets.UTF_8));
        if (!(e instanceof JsonObject o)) throw new Failure(400, 0, "A JSON object is expected");
        return o;
    }

    void head(int code, String type, String... extra) throws IOException {
        // Every code below 400 gets the reason phrase "OK" and every other code gets "Error"
        // rather than its standard phrase, and each response asks to close the connection.
        StringBuilder h = new StringBuilder("HTTP/1.1 " + code + (code < 400 ? " OK" : " Error") + "\r\nContent-Type: " + type + "\r\nConnection: close\r\n");
        for (String line : extra) if (line != null) h.append(line).append("\r\n");
        out.write(h.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    void send(int code, String type, byte[] bytes) throws IOException {
        head(code, type, "Content-Length: " + bytes.length);
        out.write(bytes);
        out.flush();
    }

    void json(int code, Object value) throws IOException {
        send(code, "application/json; charset=utf-8", text(value).getBytes(StandardCharsets.UTF_8));
    }

    String text(Object value) {
        return toJson(value).toString().replace("{host}", host);
    }

    /** Answers a WebSocket handshake (RFC 6455). */
    void upgrade() throws IOException {
        try {
            // The handshake is answered without checking the Upgrade, Connection or
            // Sec-WebSocket-Version headers that RFC 6455 has a client send, and no subprotocol is
            // chosen.
            byte[] sha = MessageDigest.getInstance("SHA-1").digest((header("sec-websocket-key", "") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + Base64.getEncoder().encodeToString(sha) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends one unmasked frame: opcode 1 text, 8 close, 10 pong. */
    void frame(int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        int n = payload.length;
        if (n < 126) {
            out.write(n);
        } else if (n < 65536) {
            out.write(126);
            out.write(n >> 8);
            out.write(n);
        } else {
            out.write(127);
            for (int shift = 56; shift >= 0; shift -= 8) out.write((int) ((long) n >> shift));
        }
        out.write(payload);
        out.flush();
    }

    /** Reads the client frames that have arrived; true once the client asked to close. */
    boolean closedByPeer() throws IOException {
        // Only close and ping frames are acted on; the FIN and reserved bits are ignored, and
        // client text or binary frames are read and dropped.
        while (in.available() > 0) {
            int opcode = in.read() & 0x0f;
            long n = in.read() & 0x7f;
            if (n >= 126) {
                int bytes = n == 126 ? 2 : 8;
                n = 0;
                for (int i = 0; i < bytes; i++) n = n << 8 | in.read();
            }
            byte[] mask = in.readNBytes(4);
            byte[] payload = in.readNBytes((int) n);
            for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            if (opcode == 8) {
                frame(8, payload);
                return true;
            }
            if (opcode == 9) frame(10, payload);
        }
        return false;
    }

    /** Ordered map from key-value pairs; a null value leaves its key out. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) if (pairs[i + 1] != null) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    static JsonElement toJson(Object v) {
        if (v instanceof JsonElement e) return e;
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof String s) return JsonElementKt.JsonPrimitive(s);
        if (v instanceof Number n) return JsonElementKt.JsonPrimitive(n);
        if (v instanceof Boolean b) return JsonElementKt.JsonPrimitive(b);
        if (v instanceof Map<?, ?> m) {
            Map<String, JsonElement> o = new LinkedHashMap<>();
            m.forEach((k, x) -> o.put((String) k, toJson(x)));
            return new JsonObject(o);
        }
        List<JsonElement> a = new ArrayList<>();
        for (Object x : (Collection<?>) v) a.add(toJson(x));
        return new JsonArray(a);
    }

    /** A string, number or boolean field as text; null when absent or JSON null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e instanceof JsonPrimitive p && !(e instanceof JsonNull) ? p.getContent() : null;
    }

    /** A failed request: the HTTP status, a Last.fm-style error number (0: none) and the message. */
    static final class Failure extends RuntimeException {
        final int status;
        final int error;

        Failure(int status, int error, String message) {
            super(message);
            this.status = status;
            this.error = error;
        }
    }
}
