package unnamed;

import kotlin.coroutines.Continuation;

import java.util.List;

/*
 * Station API.
 */
public interface StationApi {
    /**
     * The locale fills the path. page and per select one page of results. Each method here is a
     * suspend call whose result goes to the continuation.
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
     * The title and artist are sent as query parameters, and the track DTO is delivered through
     * the continuation.
     */
    @Endpoint("am/ru/track")
    Object lookupTrack(
        @Query("track") String title,
        @Query("artist") String artist,
        Continuation<? super AppleMusicTrackDto> continuation
    );
}
