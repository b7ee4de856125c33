/*
 * Holds the track a station plays and what a lookup found for it. AppleMusicTrackDtoMapper turns a
 * lookup answer into a Page, keeping its album, genre, artwork and links, and treats an answer
 * with neither a track nor an artist name as no result.
 */
package unnamed

/** Artist and title of the track a station plays. */
data class TrackName(@JvmField val artist: String, @JvmField val title: String) : NowPlayingTrack {
    /**
     * With an empty artist only the title shows: ("", "Song") gives "Song" and ("Band", "Song")
     * gives "Band - Song".
     */
    override fun displayText() = if (artist.isEmpty()) title else "$artist - $title"
}

/** What a track lookup found: its album, genre, artwork and links. */
data class Page(
    val album: String?,
    val genre: String?,
    val artworkUrl: String?,
    val trackViewUrl: String?,
    val previewUrl: String?,
    val videoPreviewUrl: String?,
) : NowPlayingPage {
    /** The artwork at [size] pixels, where its address leaves the size open ({w}x{h}). */
    override fun artworkAt(size: Int) = artworkUrl?.replace("{w}", "$size")?.replace("{h}", "$size")
}

/** The lookup answered but named no track. */
class NoResultException : Exception("No track found")

object AppleMusicTrackDtoMapper {
    @JvmStatic
    fun toPage(dto: AppleMusicTrackDto): Page {
        // Whitespace-only names count as blank too, so a track name " " with an empty artist still
        // throws NoResultException.
        if (dto.trackName.isBlank() && dto.artistName.isBlank()) throw NoResultException()
        return Page(dto.collectionName, dto.genre, dto.artworkUrl, dto.trackViewUrl, dto.previewUrl, dto.videoPreviewUrl)
    }
}
