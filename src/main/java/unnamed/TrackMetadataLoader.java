/*
 * Subscribes to the player in the constructor and loads a metadata source for the item that is
 * already current. On each item transition, updateSource cancels pending work, closes the old
 * source, resolves the station from the item and picks an HTTP or WebSocket source. It then
 * publishes the bare media id and restarts polling. Track names arrive either from polling or from
 * stream metadata in onMetadata, which is used only when no dedicated source exists.
 * updateTrackInfo ignores repeats and publishes each new name.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the current station's now-playing name, taken from stream metadata or a dedicated HTTP or
 * WebSocket source, and publishes it to the target.
 */
public final class TrackMetadataLoader implements PlayerListener {
    public Job connectJob;
    public final PlaybackTarget target;
    public final PlayerEngine session;
    public final PlayerEngine player;
    public MetadataSource metadataSource;
    public Job refreshJob;
    public final CoroutineScope scope;
    public TrackName trackName;
    public final CachedLookup source;
    public String sourceUrl;
    public final Function3<Object, Object, Object, Object> logger;
    public final CallFactory httpClient;
    public final JsonCodec json;
    public Station station;
    public final StationCallback onLoaded;

    public TrackMetadataLoader(PlayerEngine session, PlaybackTarget target, CoroutineScope scope, CachedLookup source, CallFactory httpClient, JsonCodec json, StationCallback onLoaded, Function3<Object, Object, Object, Object> logger) {
        scope.getClass();
        source.getClass();
        // session and player hold the same engine instance.
        this.session = session;
        this.player = session;
        this.target = target;
        this.scope = scope;
        this.source = source;
        this.httpClient = httpClient;
        this.json = json;
        this.onLoaded = onLoaded;
        this.logger = logger;
        // The listener is added before updateSource runs, so events from that point on reach this
        // loader.
        session.listeners.add(this);
        updateSource(session.currentItem());
    }

    @Override // unnamed.PlayerListener
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Any change of isPlaying restarts polling; the flag value is not checked.
        reconnect();
    }

    @Override // unnamed.PlayerListener
    public final void onMetadata(Metadata metadata) {
        metadata.getClass();
        // A dedicated source takes priority: while one is set, in-stream metadata is ignored
        // entirely.
        if (this.metadataSource == null) {
            String title = null;
            String artist = null;
            for (MetadataEntry entry : metadata.entries) {
                entry.getClass();
                // Each ICY title is parsed against the station name and published at once, per
                // entry.
                if (entry instanceof IcyInfo) {
                    String streamTitle = ((IcyInfo) entry).title;
                    if (streamTitle != null) {
                        Station mediaItemRecord = this.station;
                        updateTrackInfo(TitleParser.parse(streamTitle, mediaItemRecord != null ? mediaItemRecord.stationName : null));
                    }
                } else if (entry instanceof TextInformationFrame) {
                    TextInformationFrame frame = (TextInformationFrame) entry;
                    ReadOnlyList values = frame.values;
                    String frameId = frame.frameId;
                    int hashCode = frameId.hashCode();
                    // The frame id's hash is compared against two constants before equals confirms
                    // the exact id, so other frames are skipped cheaply. Title and artist collect
                    // across all entries, and the last matching frame wins.
                    if (hashCode != 2575251) {
                        if (hashCode != 2581512) {
                            continue;
                        } else if (frameId.equals("TPE1")) {
                            values.getClass();
                            artist = (String) CollectionUtils.firstItem(values);
                        }
                    } else if (frameId.equals("TIT2")) {
                        values.getClass();
                        title = (String) CollectionUtils.firstItem(values);
                    }
                }
            }
            // The ID3 result is published only when a title was found; an artist frame alone is
            // dropped.
            if (title != null) {
                Station mediaItemRecord = this.station;
                // A blank or missing artist falls back to parsing the title. Otherwise both parts
                // are trimmed, so artist " A " and title "B " give TrackName("A", "B").
                TrackName trackName = (artist == null || Texts.isBlank(artist)) ? TitleParser.parse(title, mediaItemRecord != null ? mediaItemRecord.stationName : null) : new TrackName(Texts.trim(artist).toString(), Texts.trim(title).toString());
                updateTrackInfo(trackName);
            }
        }
    }

    @Override // unnamed.PlayerListener
    public final void onMediaItemTransition(int reason, MediaItem browseItem) {
        updateSource(browseItem);
    }

    public final void reconnect() {
        Job job = this.refreshJob;
        if (job != null) {
            job.cancel(null);
        }
        MetadataSource metadataSource = this.metadataSource;
        // The old job is cancelled before this check, so losing the source or pausing playback
        // stops polling without starting a new job.
        if (metadataSource == null || !this.session.isPlaying()) {
            return;
        }
        PollingLambda pollingLambda = new PollingLambda(metadataSource, this, null, (byte) 5);
        this.refreshJob = CoroutineBuilders.launch(this.scope, null, pollingLambda, 3);
    }

    public final void updateTrackInfo(TrackName trackName) {
        String url = this.sourceUrl;
        // Updates apply only while a source URL is known. An equal name, including null after
        // null, changes nothing, which keeps repeated metadata from republishing.
        if (url != null && !Intrinsics.areEqual(trackName, this.trackName)) {
            this.trackName = trackName;
            Job job = this.connectJob;
            if (job != null) {
                job.cancel(null);
            }
            // A null name is also published, which clears the shown track.
            this.target.publishTrack(url, trackName, null);
            if (trackName != null) {
                // Only a non-null name starts the follow-up ReminderKey job. The previous job was
                // cancelled just above, so at most one runs per loader.
                ReminderKey reminderKey = new ReminderKey(this, trackName, url, this.station, null);
                this.connectJob = CoroutineBuilders.launch(this.scope, null, reminderKey, 3);
            }
        }
    }

    public final void updateSource(MediaItem browseItem) {
        MetadataSource metadataSource;
        // The follow-up job for the previous item is cancelled, and the previous source closed,
        // before any state is replaced.
        Job job = this.connectJob;
        if (job != null) {
            job.cancel(null);
        }
        MetadataSource previousSource = this.metadataSource;
        if (previousSource != null) {
            previousSource.close();
        }
        // Resetting trackName here means the first name for the new item is always published.
        Station mediaItemRecord = StationLookup.stationFromMediaItem(browseItem, this.json);
        this.station = mediaItemRecord;
        this.sourceUrl = browseItem != null ? browseItem.mediaId : null;
        this.trackName = null;
        String metadataUrl = mediaItemRecord != null ? mediaItemRecord.metadataUrl : null;
        String metadataKey = mediaItemRecord != null ? mediaItemRecord.metadataKey : null;
        // A dedicated source is built only when both metadataUrl and metadataKey are non-blank.
        if (metadataUrl != null && !Texts.isBlank(metadataUrl) && metadataKey != null && !Texts.isBlank(metadataKey)) {
            // The checks are prefix matches, so "https" URLs count as HTTP and "wss" as WebSocket.
            // Any other scheme leaves metadataSource null, so stream metadata is used instead.
            boolean isHttp = StringMatching.startsWith(metadataUrl, "http", true);
            CallFactory callFactory = this.httpClient;
            if (isHttp) {
                metadataSource = new HttpMetadataSource(metadataUrl, metadataKey, callFactory);
            } else if (StringMatching.startsWith(metadataUrl, "ws", true)) {
                metadataSource = new SocketMetadataSource(metadataUrl, metadataKey, callFactory);
            } else {
                metadataSource = null;
            }
        } else {
            metadataSource = null;
        }
        this.metadataSource = metadataSource;
        if (browseItem != null) {
            String mediaId = browseItem.mediaId;
            if (mediaId != null) {
                this.target.publishTrack(mediaId, null, null);
            }
        }
        // Runs after metadataSource is set, so polling targets the new source.
        reconnect();
        if (mediaItemRecord != null) {
            this.onLoaded.invoke(mediaItemRecord);
        }
    }
}
