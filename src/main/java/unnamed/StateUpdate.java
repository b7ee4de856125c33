/*
 * Delivers one player event, chosen by kind, from a stored snapshot to the listener passed to
 * invoke. The snapshot's fields are read when invoke runs, not when the update is built, so the
 * listener gets the values held at delivery time.
 */
package unnamed;

public final class StateUpdate implements Callback {
    public final PlaybackSnapshot source;
    public final byte kind;

    public StateUpdate(PlaybackSnapshot source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void invoke(Object obj) {
        final byte kind = this.kind;
        final PlaybackSnapshot snapshot = this.source;
        PlayerListener listener = (PlayerListener) obj;
        switch (kind) {
            case 0:
                listener.onPlaybackStateChanged(snapshot.state.status);
                return;
            case 1:
                listener.onPlaybackSuppressionReasonChanged(snapshot.state.suppression);
                return;
            case 2:
                listener.onPlayWhenReadyChanged(snapshot.state.startFlag, snapshot.state.startReason);
                return;
            case 3:
                // Tracks come from snapshot.info, not snapshot.state, and are cast to TrackInfo;
                // any other type there throws ClassCastException.
                listener.onTracksChanged((TrackInfo) snapshot.info);
                return;
            case 4:
                listener.onPositionChanged(snapshot.state.position, snapshot.state.positionReason);
                return;
            case 5:
                listener.onIsLoadingChanged(snapshot.state.loading);
                return;
            case 6:
                listener.onPlaybackParametersChanged(snapshot.state.parameters);
                return;
            case 7:
                // The discontinuity callback always gets the fixed first argument 4 alongside the
                // snapshot's value.
                listener.onDiscontinuity(4, snapshot.state.discontinuity);
                return;
            case 8:
                listener.onIsPlayingChanged(snapshot.state.playing);
                return;
            case 9:
                listener.onPlayerErrorChanged(snapshot.state.errorState);
                return;
            case 10:
                listener.onPlayerError(snapshot.state.error);
                return;
            case 11:
                listener.onTimelineChanged(snapshot.state.timeline);
                return;
            // Every kind outside 0 to 11, negative values included, reports the mode.
            default:
                listener.onModeChanged(snapshot.state.mode);
                return;
        }
    }
}
