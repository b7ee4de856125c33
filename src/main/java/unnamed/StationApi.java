/*
 * Declares the remote endpoints for station search, country listing, track lookup and favourites.
 * Each method takes a trailing Continuation in the Kotlin suspend style and returns Object, either
 * the typed result or the suspension marker.
 */
package unnamed;

import java.util.List;
import kotlin.coroutines.Continuation;

/*
 * Station API.
 */
public interface StationApi {
    /**
     * {locale} in the path is filled from the locale argument. page and per select one page of
     * matches, filtered by name and country code.
     */
    @Endpoint("stations/{locale}/search")
    Object searchStations(
        @Path("locale") String locale,
        @Query("name") String name,
        @Query("country") String countryCode,
        @Query("page") int page,
        @Query("per") int pageSize,
        Continuation<? super StationPage> continuation
    );

    @Endpoint("stations/{locale}/country")
    Object listCountries(
        @Path("locale") String locale,
        Continuation<? super List<Country>> continuation
    );

    /**
     * The fixed path ignores locale. The title argument is sent under the query key "track".
     */
    @Endpoint("am/ru/track")
    Object lookupTrack(
        @Query("track") String title,
        @Query("artist") String artist,
        Continuation<? super AppleMusicTrackDto> continuation
    );

    /** Sends one favourite change; the reply tells whether the server took it. */
    @Endpoint(value = "favorites", method = "POST")
    Object submitFavorite(@Body FavoriteRequest body, Continuation<? super ApiReply> continuation);

    /** Every favourite record of the user, removed ones too. */
    @Endpoint("favorites/{userId}")
    Object fetchFavorites(@Path("userId") String userId, Continuation<? super List<FavoriteDto>> continuation);
}
