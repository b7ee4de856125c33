// The server stand-in: a small HTTP and WebSocket server for every call the app makes, data in stations.json beside it.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Start with {@code new RadioServer(0).start()} (0: any free port, {@link #port()} tells it) and
 * end with {@link #stop()}. Its routes are listed in {@link #route}.
 */
public final class RadioServer {
    private final ServerSocket socket;
    private final Catalog catalog;
    private final Accounts accounts;
    private final LastFm lastFm = new LastFm();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "radio-server");
        t.setDaemon(true);
        return t;
    });

    public RadioServer(int port) throws IOException {
        this(port, Path.of("stubs/server/stations.json"));
    }

    public RadioServer(int port, Path data) throws IOException {
        catalog = new Catalog(data);
        accounts = new Accounts(catalog);
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public RadioServer start() {
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException closed) {
                    return;
                }
            }
        });
        return this;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
        for (Socket s : open) s.close();
        pool.shutdownNow();
    }

    private void serve(Socket client) {
        open.add(client);
        try (client) {
            Exchange x = new Exchange(client, "127.0.0.1:" + port());
            try {
                route(x);
            } catch (Exchange.Failure f) {
                x.json(f.status, Exchange.map("error", f.error == 0 ? null : f.error, "message", f.getMessage()));
            } catch (RuntimeException e) {
                x.json(400, Exchange.map("message", String.valueOf(e.getMessage())));
            }
        } catch (IOException | InterruptedException gone) {
            // The client went away or the server stopped.
        } finally {
            open.remove(client);
        }
    }

    private void route(Exchange x) throws IOException, InterruptedException {
        String[] p = x.segments();
        // The variable segment of /stations/{locale}/..., /live/{file}, /images/{file}, /avatars/{file}, /favorites/{userId}.
        String[] shape = p.clone();
        if (p.length > 1 && Set.of("stations", "live", "images", "avatars", "favorites").contains(p[0])) shape[1] = "*";
        switch (x.method + " /" + String.join("/", shape)) {
            case "GET /stations/*/search" -> x.json(200, catalog.search(x));
            case "GET /stations/*/country" -> x.json(200, catalog.countries(p[1]));
            case "GET /playlists" -> x.json(200, catalog.playlists);
            case "GET /am/ru/track" -> x.json(200, catalog.track(x.param("track"), x.param("artist")));
            case "GET /metadata" -> {
                if ("websocket".equalsIgnoreCase(x.header("upgrade", ""))) metadataSocket(x);
                else x.json(200, catalog.metadata());
            }
            case "GET /live/*" -> LiveStream.serve(x, catalog, p[1]);
            case "POST /auth/register" -> x.json(200, accounts.register(x));
            case "POST /auth/login" -> x.json(200, accounts.login(x));
            case "GET /user/profile" -> x.json(200, accounts.profile(x));
            case "POST /user/avatar" -> x.json(200, accounts.avatar(x));
            case "GET /avatars/*", "GET /images/*" -> image(x, p[0].equals("images"), p[1]);
            case "POST /images" -> x.json(200, accounts.upload(x));
            case "POST /favorites" -> x.json(200, accounts.submitFavorite(x));
            case "GET /favorites/*" -> x.json(200, accounts.favorites(x, p[1]));
            case "GET /lastfm/2.0", "POST /lastfm/2.0" -> x.json(200, lastFm.call(x));
            case "GET /lastfm/auth" -> x.send(200, "text/plain; charset=utf-8", lastFm.approve(x).getBytes(StandardCharsets.UTF_8));
            default -> throw new Exchange.Failure(404, 0, "No such resource: " + x.method + " " + x.path);
        }
    }

    /** An uploaded image; any other name under /images is artwork drawn as one colour from the name. */
    private void image(Exchange x, boolean artwork, String name) throws IOException {
        byte[] bytes;
        synchronized (accounts) {
            bytes = accounts.images.get(name);
        }
        if (bytes == null && artwork) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(name.hashCode() & 0xffffff));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            bytes = png.toByteArray();
        }
        if (bytes == null) throw new Exchange.Failure(404, 0, "No such image");
        x.send(200, bytes.length > 0 && bytes[0] == (byte) 0x89 ? "image/png" : "image/jpeg", bytes);
    }

    /** Sends what every station plays now, as GET /metadata does, at once and on every change. */
    private void metadataSocket(Exchange x) throws IOException, InterruptedException {
        x.upgrade();
        String last = "";
        while (!x.closedByPeer()) {
            String now = x.text(catalog.metadata());
            if (!now.equals(last)) x.frame(1, (last = now).getBytes(StandardCharsets.UTF_8));
            Thread.sleep(200);
        }
    }

    /** Runs the server on the port given (default 8080) until the process ends. */
    public static void main(String[] args) throws Exception {
        RadioServer server = new RadioServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("Server stand-in at http://127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }
}
