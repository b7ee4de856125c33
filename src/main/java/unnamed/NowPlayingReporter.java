/*
 * Keeps the service's playback status up to date from player events. onEvents gathers the station,
 * the artwork or resolved URL, and the track title and artist from the current media metadata,
 * then pushes them as one WidgetRef to the service's playback state. onIsPlayingChanged sends the
 * current track to the lastFm client, or null when playback stops. Both methods throw
 * UninitializedPropertyAccessException if a service property they need is unset.
 */
package unnamed;

import android.net.Uri;
import android.os.BaseBundle;
import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.MediaMetadata;

import ru.evnotec.mobile.core.player.PlaybackService;

public final class NowPlayingReporter implements PlayerListener {
    public final PlaybackService service;
    public final PlaybackTarget player;

    public NowPlayingReporter(final PlaybackService service, final PlaybackTarget player) {
        this.service = service;
        this.player = player;
    }

    @Override
    public final void onEvents(final Player controller, final PlayerEvents flags) {
        controller.getClass();
        int n = PlaybackService.NO_FLAGS;
        final MediaMetadata metadata = controller.getMediaMetadata();
        metadata.getClass();
        final BaseBundle extras = metadata.extras;
        final PlaybackService service = this.service;
        Station stationFromBundle;
        // The station comes from the metadata bundle first, then from the current media item; both
        // lookups use the service's getJson() value.
        if ((stationFromBundle = StationLookup.readStationFromBundle(metadata, service.getJson())) == null) {
            stationFromBundle = StationLookup.stationFromMediaItem(controller.getCurrentMediaItem(), service.getJson());
        }
        String resolvedUrl;
        if (stationFromBundle != null) {
            final IdResolver serverConfig = service.serverConfig;
            if (serverConfig == null) {
                Intrinsics.throwUninitializedPropertyAccessException("serverConfig");
                throw null;
            }
            resolvedUrl = serverConfig.resolveUrl(stationFromBundle);
        } else {
            resolvedUrl = null;
        }
        final Uri artworkUri = metadata.artworkUri;
        String streamUrl;
        // streamUrl takes the artwork URI when present, otherwise the URL resolved from the
        // station, which may itself be null.
        if (artworkUri == null || (streamUrl = artworkUri.toString()) == null) {
            streamUrl = resolvedUrl;
        }
        String stationName;
        // The name falls back from the station's name to the metadata station text, then to null.
        if (stationFromBundle == null || (stationName = stationFromBundle.name) == null) {
            final CharSequence stationText = metadata.station;
            if (stationText != null) {
                stationName = stationText.toString();
            } else {
                stationName = null;
            }
        }
        String string;
        // A missing or blank title or artist becomes null.
        if (extras == null || (string = extras.getString("ru.evnotec.extra.TRACK_TITLE")) == null || StringChecks.isBlank(string)) {
            string = null;
        }
        String string2;
        if (extras == null || (string2 = extras.getString("ru.evnotec.extra.TRACK_ARTIST")) == null || StringChecks.isBlank(string2)) {
            string2 = null;
        }
        // Playing is true while the player is playing, or while it is set to play and its playback
        // state is 2. The last flag is true when streamUrl equals resolvedUrl, including when both
        // are null, as with no artwork and no station.
        service.playbackState.updateState(null, new WidgetRef(stationName, string, string2, streamUrl, controller.isPlaying() || controller.getPlayWhenReady() && controller.getPlaybackState() == 2, Intrinsics.areEqual(streamUrl, resolvedUrl)));
    }

    @Override
    public final void onIsPlayingChanged(final boolean active) {
        // Unlike onEvents, a missing artist or title becomes an empty string here, not
        // null.
        final BaseBundle extras = this.player.getMediaMetadata().extras;
        ScrobbleTrack track = null;
        if (extras != null) {
            String artist;
            if ((artist = extras.getString("ru.evnotec.extra.TRACK_ARTIST")) == null) {
                artist = "";
            }
            String title;
            if ((title = extras.getString("ru.evnotec.extra.TRACK_TITLE")) == null) {
                title = "";
            }
            track = new ScrobbleTrack(artist, title);
        }
        final LastFmClient lastFm;
        if ((lastFm = this.service.lastFm) != null) {
            // When playback is inactive the track is dropped, so updateNowPlaying receives null.
            if (!active) {
                track = null;
            }
            lastFm.updateNowPlaying(track);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("lastFm");
        throw null;
    }
}
