/*
 * Defines the wire shapes the catalogue and account server send and receive, and the in-app
 * Station built from them. Mappers copies a StationDto into a Station, and the Station's transient
 * fields are filled from its constructor values. Under defaultSource, streams marked default win.
 * Otherwise the lowest order wins, with ties going to the earlier stream: orders [2, 1] with none
 * marked give the second stream. An empty list gives null.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** A station as the catalogue sends it. */
@Serializable
data class StationDto(
    val id: String,
    val title: String = "",
    val subtitle: String = "",
    val country: String = "",
    val isActive: Boolean = true,
    val logo: String? = null,
    val metadataUrl: String? = null,
    val metadataKey: String? = null,
    val streams: List<StationStream> = emptyList(),
)

/**
 * When a field is absent, the defaults are page 1, with per and total both 0.
 */
@Serializable
data class Pagination(val page: Int = 1, val per: Int = 0, val total: Int = 0)

/** One page of a station search. */
@Serializable
data class StationSearchResponse(val stations: List<StationDto> = emptyList(), val pagination: Pagination = Pagination())

/**
 * A country without a name decodes with an empty name rather than failing.
 */
@Serializable
data class CountryDto(val iso: String, val name: String = "")

@Serializable
data class Country(val iso: String, val name: String)

/** Stations of one page; isLastPage is set for a page read from the cache. */
class StationPage(@JvmField val items: List<*>?, @JvmField val page: Int, @JvmField val total: Int, @JvmField val isLastPage: Boolean)

interface StationCompanion

/**
 * A station. Its streams are its sources; artworkUri is a local image, logo one on the server.
 */
@Serializable
data class Station(
    @JvmField val id: String,
    @JvmField val title: String = "",
    @JvmField val subtitle: String = "",
    @JvmField val country: String = "",
    @JvmField val logo: String? = null,
    @JvmField val artworkUri: String? = null,
    @JvmField val metadataUrl: String? = null,
    @JvmField val metadataKey: String? = null,
    @JvmField val streams: List<StationStream> = emptyList(),
    @JvmField val restricted: Boolean = false,
) : NowPlayingStation {
    /**
     * These transient fields are not serialized. Each is set from the constructor value beside it,
     * so name, stationName and key always equal title or id for the same instance.
     */
    @Transient @JvmField val name: String = title
    @Transient @JvmField val stationName: String = title
    @Transient @JvmField val key: String = id
    @Transient @JvmField val mediaId: String = id
    @Transient @JvmField val sources: List<StreamSource> = streams

    /** A restricted station offers no favourite action. */
    @Transient @JvmField val excludedFromFavorites: Boolean = restricted

    /** The stream marked default, else the first in order. */
    fun defaultSource(): StreamSource? = streams.firstOrNull { it.isDefault } ?: streams.minByOrNull { it.order }

    companion object : StationCompanion
}

object Mappers {
    /**
     * artworkUri is left null and restricted takes its default of false. The DTO's isActive flag
     * does not reach the Station.
     */
    @JvmStatic
    fun toStation(dto: StationDto) = Station(
        dto.id, dto.title, dto.subtitle, dto.country, dto.logo, null, dto.metadataUrl, dto.metadataKey, dto.streams,
    )

    @JvmStatic
    fun toCountry(dto: CountryDto) = Country(dto.iso, dto.name)
}

@Serializable
data class LoginRequest(val username: String, val password: String)

@Serializable
data class UserDto(val id: String, val name: String = "", val avatar: String? = null)

@Serializable
data class AuthResponse(val token: String, val userData: UserDto)

/**
 * An error body without a message decodes to a null message.
 */
@Serializable
data class ErrorResponse(val message: String? = null)

/** A favourite change sent to the server; isFavorite is false for a removal. */
@Serializable
data class FavoriteRequest(val version: Int, val songId: String, val updatedAt: String, val isFavorite: Boolean)

/** A favourite record from the server, with the station its id names when there is one. */
@Serializable
data class FavoriteDto(
    val songId: String,
    val version: Int = 0,
    val updatedAt: String? = null,
    val isDeleted: Boolean? = null,
    val station: StationDto? = null,
)
