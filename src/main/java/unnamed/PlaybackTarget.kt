/*
 * Wraps a player so that its media metadata also carries the track last published for the current
 * item. publishTrack stores the track, its item id and the cover URL, then posts a change so
 * listeners read the metadata again.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaMetadata

/**
 * The player the session, widgets and sleep timer use: it adds the track now playing on a station
 * (its artist and title in the metadata extras, its cover as artwork) to the metadata it reports.
 */
class PlaybackTarget(player: Player) : ForwardingPlayer(player) {
    private var mediaId: String? = null
    private var track: TrackName? = null
    private var artworkUrl: String? = null

    override fun getMediaMetadata(): MediaMetadata {
        val metadata = super.getMediaMetadata()
        val name = track
        // A track is added only while it belongs to the item now playing, so one published for a
        // previous station is not shown after a switch.
        if (name == null || mediaId != getCurrentMediaItem()?.mediaId) return metadata
        // This is a copy, so the wrapped player's own extras bundle is left as it was.
        val extras = Bundle(metadata.extras ?: Bundle.EMPTY)
        extras.putString("ru.evnotec.extra.TRACK_TITLE", name.title)
        extras.putString("ru.evnotec.extra.TRACK_ARTIST", name.artist)
        val builder = metadata.buildUpon().setExtras(extras)
        artworkUrl?.let { builder.setArtworkUri(Uri.parse(it)) }
        return builder.build()
    }

    /** The track now playing on the item [mediaId] (null: none known), and its cover if found; listeners hear a metadata change. */
    fun publishTrack(mediaId: String, track: TrackName?, artworkUrl: String?) {
        this.mediaId = mediaId
        this.track = track
        this.artworkUrl = artworkUrl
        // The dispatch is posted to the player's handler after all three fields are set, so
        // listeners read the new values.
        handler.post { dispatch(listOf(14 to { _: PlayerListener -> })) }
    }

    /** The volume, as a factor of full volume (the sleep timer's fade). */
    fun progress(volume: Float) = setVolume(volume)

    fun setPlaying(playing: Boolean) = setPlayWhenReady(playing)
}
