package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public final class HlsPlaylistLoader {
    public final b6 dataSourceFactory;
    public oe4 eventDispatcher;
    public final qx2 loaderCallback;
    public zz2 loader;
    public vk1 playlistParser;
    public Uri playlistUri;
    public p25 trackerState;
    public v75 callbackHandler;

    public HlsPlaylistLoader(b6 dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.loaderCallback = new qx2(this, (byte) 13);
        Looper looper = lp5.w();
        this.handler = new v75(new Handler(looper, null));
    }

    /**
     * Copies the loadable's identifiers and its d fields into the load info; loadDurationMs goes
     * into c.
     */
    public static in2 buildLoadInfo(uq3 loadable, long elapsedRealtimeMs, long loadDurationMs) {
        hn2 infoBuilder = new hn2(loadable.a, loadable.b, elapsedRealtimeMs);
        infoBuilder.f = loadable.d.c;
        infoBuilder.g = loadable.d.d;
        infoBuilder.c = loadDurationMs;
        infoBuilder.d = loadable.d.b;
        return new in2(infoBuilder);
    }

    /**
     * Requires isPrepared (checked through h73.v) and a set playlistUri. Appends the steering
     * pathway and throughput as query parameters, then hands the load to loader.
     */
    public final void requestPlaylist() {
        h73.v(this.isPrepared);
        Uri uri = this.playlistUri;
        uri.getClass();
        Uri.Builder buildUpon = uri.buildUpon();
        // Keys sit at slots 0 and 2 and their values at 1 and 3, so c94.g reads them as two pairs.
        Object[] keysAndValues = new Object[4];
        keysAndValues[0] = "_HLS_pathway";
        oe4 dispatcher = this.eventDispatcher;
        bu1 steering = (bu1) dispatcher.b;
        h73.v(steering.k);
        String pathway = (String) (keysAndValues[1] = steering.l);
        keysAndValues[2] = "_HLS_throughput";
        String throughput = (String) (keysAndValues[3] = String.valueOf(steering.c.b()));
        mz0.j("_HLS_pathway", pathway);
        mz0.j("_HLS_throughput", throughput);
        c94 queryParameters = c94.g(2, keysAndValues, null);
        // Query parameters are appended in sorted key order.
        for (Map.Entry entry : new TreeMap<>(queryParameters).entrySet()) {
            // After sorting, _HLS_pathway is always appended before _HLS_throughput.
            buildUpon.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
        }
        Map headers = Collections.EMPTY_MAP;
        Uri build = buildUpon.build();
        build.getClass();
        jm0 dataSpec = new jm0(build, 1, null, headers, 0L, -1L, null, 0);
        uq3 loadable = new uq3(this.dataSourceFactory.q(), dataSpec, 8, new z74((byte) 7));
        zz2 loader = this.loader;
        loader.W(loadable, this.loaderCallback, 0);
    }

    public boolean isPrepared;
    public final v75 handler;
}
