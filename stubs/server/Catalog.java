// Server stand-in: the station catalogue from stations.json, its search, countries, track lookup and what each station plays now.
package server;

import static server.Exchange.map;
import static server.Exchange.str;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

final class Catalog {
    private final List<JsonObject> stations = new ArrayList<>();
    private final List<JsonObject> countries = new ArrayList<>();
    private final List<JsonObject> tracks = new ArrayList<>();
    /** The playlists the app lists. */
    final List<JsonObject> playlists = new ArrayList<>();
    private final long start = System.currentTimeMillis();
    private final long trackMillis;

    Catalog(Path file) throws IOException {
        JsonObject data = (JsonObject) Json.Default.parseToJsonElement(Files.readString(file));
        for (JsonElement e : (List<JsonElement>) data.get("stations")) stations.add((JsonObject) e);
        for (JsonElement e : (List<JsonElement>) data.get("countries")) countries.add((JsonObject) e);
        for (JsonElement e : (List<JsonElement>) data.get("tracks")) tracks.add((JsonObject) e);
        for (JsonElement e : (List<JsonElement>) data.getOrDefault("playlists", new JsonArray(List.of()))) playlists.add((JsonObject) e);
        trackMillis = Long.parseLong(str(data, "trackSeconds")) * 1000;
    }

    /** Stations whose title contains the name (any case) in the country ("all" or none: any), one page of per. */
    Object search(Exchange x) {
        String name = x.param("name") == null ? "" : x.param("name").trim().toLowerCase(Locale.ROOT);
        String country = x.param("country") == null ? "" : x.param("country");
        int page = Math.max(1, Integer.parseInt(x.params.getOrDefault("page", "1")));
        int per = Math.max(1, Integer.parseInt(x.params.getOrDefault("per", "50")));
        List<Object> found = new ArrayList<>();
        for (JsonObject s : stations) {
            if ((country.isEmpty() || country.equals("all") || country.equalsIgnoreCase(str(s, "country")))
                    && str(s, "title").toLowerCase(Locale.ROOT).contains(name)) found.add(dto(s));
        }
        int from = Math.min(found.size(), (page - 1) * per);
        return map("stations", found.subList(from, Math.min(found.size(), from + per)),
                "pagination", map("page", page, "per", per, "total", found.size()));
    }

    /** Countries named in the locale's language, English when it has no name there. */
    Object countries(String locale) {
        List<Object> list = new ArrayList<>();
        for (JsonObject c : countries) {
            JsonObject names = (JsonObject) c.get("names");
            String name = str(names, locale.toLowerCase(Locale.ROOT));
            list.add(map("iso", str(c, "iso"), "name", name != null ? name : str(names, "en")));
        }
        return list;
    }

    /** The catalogue track with this title and artist, any case; 404 when there is none. */
    Object track(String title, String artist) {
        for (JsonObject t : tracks) {
            if (str(t, "trackName").equalsIgnoreCase(title == null ? "" : title.trim())
                    && str(t, "artistName").equalsIgnoreCase(artist == null ? "" : artist.trim())) return t;
        }
        throw new Exchange.Failure(404, 0, "No track found");
    }

    JsonObject station(String id) {
        for (JsonObject s : stations) if (str(s, "id").equals(id)) return s;
        return null;
    }

    /** A station as clients see it: every field but its playlist. */
    static Map<String, Object> dto(JsonObject station) {
        Map<String, Object> m = new LinkedHashMap<>(station);
        m.remove("playlist");
        return m;
    }

    /** How many track periods have passed since the server started. */
    int trackIndex() {
        return (int) ((System.currentTimeMillis() - start) / trackMillis);
    }

    /** "Artist - Title" the station plays now: its playlist in turn, one entry per track period. */
    String nowPlaying(JsonObject station) {
        List<JsonElement> playlist = (List<JsonElement>) station.get("playlist");
        if (playlist == null || playlist.isEmpty()) return str(station, "title");
        return ((JsonPrimitive) playlist.get(trackIndex() % playlist.size())).getContent();
    }

    /** Now playing on every station with a metadata key: key to artist and title. */
    Map<String, Object> metadata() {
        Map<String, Object> m = new LinkedHashMap<>();
        for (JsonObject s : stations) {
            if (str(s, "metadataKey") == null) continue;
            String[] parts = nowPlaying(s).split(" - ", 2);
            m.put(str(s, "metadataKey"), parts.length == 2 ? map("artist", parts[0], "title", parts[1]) : map("artist", "", "title", parts[0]));
        }
        return m;
    }
}
