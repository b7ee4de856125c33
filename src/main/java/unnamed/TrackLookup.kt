package unnamed

/** Artist and title of the track a station plays. */
data class TrackName(@JvmField val artist: String, @JvmField val title: String)

/** What a track lookup found: its album, genre, artwork and links. */
data class Page(
    val album: String?,
    val genre: String?,
    val artworkUrl: String?,
    val trackViewUrl: String?,
    val previewUrl: String?,
    val videoPreviewUrl: String?,
)

/** The lookup answered but named no track. */
class NoResultException : Exception("No track found")

object AppleMusicTrackDtoMapper {
    @JvmStatic
    fun toPage(dto: AppleMusicTrackDto): Page {
        if (dto.trackName.isBlank() && dto.artistName.isBlank()) throw NoResultException()
        return Page(dto.collectionName, dto.genre, dto.artworkUrl, dto.trackViewUrl, dto.previewUrl, dto.videoPreviewUrl)
    }
}
