// Server stand-in: accounts (register, Basic-auth log-in, bearer tokens, profile, avatar), favourites with versions, uploaded images.
package server;

import static server.Exchange.map;
import static server.Exchange.str;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;

final class Accounts {
    private static final class User {
        final String id;
        final String name;
        final String password;
        String avatar;
        final Map<String, Map<String, Object>> favorites = new LinkedHashMap<>();

        User(String id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }
    }

    private final Catalog catalog;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();

    Accounts(Catalog catalog) {
        this.catalog = catalog;
    }

    /** Body {username, password}; names are trimmed and lowercased; answers as log-in does. */
    synchronized Object register(Exchange x) {
        JsonObject body = x.json();
        String name = String.valueOf(str(body, "username")).trim().toLowerCase(Locale.ROOT);
        String password = String.valueOf(str(body, "password"));
        if (password.length() < 6) throw new Exchange.Failure(400, 0, "Password is shorter than the minimum of 6 characters");
        if (users.containsKey(name)) throw new Exchange.Failure(409, 0, "Username is already taken");
        User user = new User(String.valueOf(users.size() + 1), name, password);
        users.put(name, user);
        return session(user);
    }

    /** Header "Authorization: Basic base64(name:password)" gives a new token and the user. */
    synchronized Object login(Exchange x) {
        String auth = x.header("authorization", "");
        String creds = auth.startsWith("Basic ") ? new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.ISO_8859_1) : ":";
        int colon = creds.indexOf(':');
        User user = users.get(creds.substring(0, colon).trim().toLowerCase(Locale.ROOT));
        if (user == null || !user.password.equals(creds.substring(colon + 1))) throw new Exchange.Failure(401, 0, "Wrong username or password");
        return session(user);
    }

    private Object session(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return map("token", token, "userData", dto(user));
    }

    private static Object dto(User user) {
        return map("id", user.id, "name", user.name, "avatar", user.avatar == null ? JsonNull.INSTANCE : user.avatar);
    }

    /** The user of "Authorization: Bearer token"; 401 without a known token. */
    private User user(Exchange x) {
        User user = tokens.get(x.header("authorization", "").replaceFirst("^Bearer ", ""));
        if (user == null) throw new Exchange.Failure(401, 0, "Not logged in");
        return user;
    }

    synchronized Object profile(Exchange x) {
        return dto(user(x));
    }

    /** Body {image: base64}; the avatar is served at /avatars/{avatar}. */
    synchronized Object avatar(Exchange x) {
        User user = user(x);
        user.avatar = "avatar-" + user.id;
        images.put(user.avatar, Base64.getDecoder().decode(str(x.json(), "image")));
        return dto(user);
    }

    /** A user station's image, body {image: base64, stationId}; served at /images/{file}. */
    synchronized Object upload(Exchange x) {
        JsonObject body = x.json();
        String file = "station-" + str(body, "stationId");
        images.put(file, Base64.getDecoder().decode(str(body, "image")));
        return map("file", file, "url", "http://{host}/images/" + file);
    }

    /**
     * Body {songId, version, updatedAt (ISO instant), isFavorite}. A higher version wins, an equal
     * one when it is not older; a stale one gets 409 and the stored record stays.
     */
    synchronized Object submitFavorite(Exchange x) {
        User user = user(x);
        JsonObject body = x.json();
        String id = str(body, "songId");
        int version = Integer.parseInt(str(body, "version"));
        Instant updatedAt = Instant.parse(str(body, "updatedAt"));
        Map<String, Object> old = user.favorites.get(id);
        if (old != null && ((int) old.get("version") > version
                || (int) old.get("version") == version && Instant.parse((String) old.get("updatedAt")).isAfter(updatedAt))) {
            throw new Exchange.Failure(409, 0, "A newer version is stored");
        }
        Map<String, Object> record = map("songId", id, "version", version, "updatedAt", updatedAt.toString(),
                "isDeleted", !Boolean.parseBoolean(str(body, "isFavorite")));
        user.favorites.put(id, record);
        return record;
    }

    /** Every favourite record of the user, deleted ones too, with the catalogue station the id names (null if none). */
    synchronized Object favorites(Exchange x, String userId) {
        User user = user(x);
        if (!user.id.equals(userId)) throw new Exchange.Failure(403, 0, "Not this user's favorites");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> record : user.favorites.values()) {
            JsonObject station = catalog.station((String) record.get("songId"));
            Map<String, Object> item = new LinkedHashMap<>(record);
            item.put("station", station == null ? JsonNull.INSTANCE : Catalog.dto(station));
            list.add(item);
        }
        return list;
    }
}
