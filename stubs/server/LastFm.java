// Server stand-in: a Last.fm-style scrobbling API (web sign-in by token, now playing, scrobbles, recent tracks).
package server;

import static server.Exchange.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class LastFm {
    /** Token to the user who approved it; "" until approved. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Session key to user. */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Map<String, Object>> nowPlaying = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> scrobbles = new HashMap<>();

    /** One API call: parameter "method" names it, the rest come as query or form parameters. */
    synchronized Object call(Exchange x) {
        // Any non-null key passes here, while Last.fm rejects unknown keys with error 10; no
        // api_sig is checked either, though Last.fm requires one for auth.getSession,
        // track.updateNowPlaying and track.scrobble.
        if (x.param("api_key") == null) throw new Exchange.Failure(403, 10, "Invalid API key");
        String method = String.valueOf(x.param("method"));
        switch (method) {
            case "auth.getToken": {
                String token = UUID.randomUUID().toString().replace("-", "");
                // Tokens here never expire, while Last.fm's expire after 60 minutes.
                tokens.put(token, "");
                return map("token", token);
            }
            case "auth.getSession": {
                String user = tokens.get(x.param("token"));
                if (user == null) throw new Exchange.Failure(403, 4, "Invalid authentication token");
                if (user.isEmpty()) throw new Exchange.Failure(403, 14, "This token has not been authorized");
                tokens.remove(x.param("token"));
                String key = UUID.randomUUID().toString().replace("-", "");
                sessions.put(key, user);
                return map("session", map("name", user, "key", key, "subscriber", 0));
            }
            case "track.updateNowPlaying": {
                Map<String, Object> track = track(x);
                nowPlaying.put(user(x), track);
                return map("nowplaying", track);
            }
            case "track.scrobble": {
                Map<String, Object> track = track(x);
                track.put("date", map("uts", x.param("timestamp")));
                // Only one unindexed scrobble per call is taken here, though Last.fm also accepts
                // batches of up to 50 indexed as artist[i] and track[i].
                scrobbles.computeIfAbsent(user(x), u -> new ArrayList<>()).add(0, track);
                return map("scrobbles", map("scrobble", track, "@attr", map("accepted", 1, "ignored", 0)));
            }
            case "user.getRecentTracks": {
                // The track playing now comes first, marked, then the scrobbles, newest first.
                String user = x.param("user");
                List<Object> list = new ArrayList<>();
                if (nowPlaying.containsKey(user)) {
                    Map<String, Object> track = new LinkedHashMap<>(nowPlaying.get(user));
                    track.put("@attr", map("nowplaying", "true"));
                    list.add(track);
                }
                list.addAll(scrobbles.getOrDefault(user, List.of()));
                return map("recenttracks", map("track", list, "@attr", map("user", user)));
            }
            default:
                throw new Exchange.Failure(400, 3, "Invalid method: " + method);
        }
    }

    /** The sign-in page a user opens: it approves the token for the user (default "listener"). */
    synchronized String approve(Exchange x) {
        String token = x.param("token");
        if (!tokens.containsKey(token)) throw new Exchange.Failure(404, 4, "Invalid authentication token");
        String user = x.params.getOrDefault("user", "listener");
        tokens.put(token, user);
        return "Access granted to " + user + "\n";
    }

    private String user(Exchange x) {
        String user = sessions.get(x.param("sk"));
        if (user == null) throw new Exchange.Failure(403, 9, "Invalid session key");
        return user;
    }

    private static Map<String, Object> track(Exchange x) {
        if (x.param("artist") == null || x.param("track") == null) throw new Exchange.Failure(400, 6, "Artist and track are required");
        return map("artist", map("#text", x.param("artist")), "name", x.param("track"), "album", map("#text", x.params.getOrDefault("album", "")));
    }
}
