/*
 * Declares the server's HTTP calls as annotated interfaces. RadioApi spells out the suspend
 * convention by hand: each call takes an explicit Continuation and returns Any?. ApiService uses
 * suspend functions. {locale} placeholders are filled from @Path parameters, and @Query parameters
 * become query-string entries.
 */
package unnamed

/** The catalogue calls StationRepository runs with its own continuations. */
interface RadioApi {
    /**
     * Returns one page of stations matching the name within the given country code. page and per
     * choose which slice comes back and how many items it holds.
     */
    @Endpoint("stations/{locale}/search")
    fun searchStations(
        @Path("locale") locale: String,
        @Query("name") name: String,
        @Query("country") countryCode: String,
        @Query("page") page: Int,
        @Query("per") pageSize: Int,
        continuation: Continuation<in StationSearchResponse>,
    ): Any?

    @Endpoint("stations/{locale}/country")
    fun getCountries(@Path("locale") locale: String, continuation: Continuation<in List<CountryDto>>): Any?
}

/** Account calls. */
interface ApiService {
    @Endpoint("auth/login", method = "POST")
    suspend fun login(@Header("Authorization") authorization: String): AuthResponse

    /** Registers the account and logs it in. */
    @Endpoint("auth/register", method = "POST")
    suspend fun register(@Body request: LoginRequest): AuthResponse

    @Endpoint("user/profile")
    suspend fun getProfile(): UserDto

    @Endpoint("user/avatar", method = "POST")
    suspend fun uploadAvatar(@Body request: AvatarRequest): UserDto
}
