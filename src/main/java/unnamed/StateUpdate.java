package unnamed;

/**
 * Notifies a listener of one piece of player state chosen by kind. The state is read from the
 * holder when invoked, not when this object is built, so the listener gets the holder's value at
 * call time.
 */
public final class StateUpdate implements Callback {
    public final PlaybackSnapshot source;
    public final byte kind;

    public StateUpdate(PlaybackSnapshot statePlayer, byte b) {
        this.kind = b;
        this.source = statePlayer;
    }

    @Override
    public final void invoke(Object obj) {
        final byte b = this.kind;
        final PlaybackSnapshot statePlayer = this.source;
        PlayerListener androidListener = (PlayerListener) obj;
        // Kinds 0 to 11 each map to one callback. Any other value, including negatives, falls
        // through to onModeChanged.
        switch (b) {
            case 0:
                androidListener.onPlaybackStateChanged(((PlaybackState) statePlayer.state).status);
                return;
            case 1:
                androidListener.onPlaybackSuppressionReasonChanged(((PlaybackState) statePlayer.state).suppression);
                return;
            case 2:
                androidListener.onPlayWhenReadyChanged(((PlaybackState) statePlayer.state).startFlag, ((PlaybackState) statePlayer.state).startReason);
                return;
            case 3:
                // Only this kind reads the holder's info field rather than its state.
                androidListener.onTracksChanged((TrackInfo) statePlayer.info);
                return;
            case 4:
                androidListener.onPositionChanged(((PlaybackState) statePlayer.state).position, ((PlaybackState) statePlayer.state).positionReason);
                return;
            case 5:
                androidListener.onIsLoadingChanged(((PlaybackState) statePlayer.state).loading);
                return;
            case 6:
                androidListener.onPlaybackParametersChanged(((PlaybackState) statePlayer.state).parameters);
                return;
            case 7:
                // The first argument is always 4 here; only the discontinuity value comes from
                // state.
                androidListener.onDiscontinuity(4, ((PlaybackState) statePlayer.state).discontinuity);
                return;
            case 8:
                androidListener.onIsPlayingChanged(((PlaybackState) statePlayer.state).playing);
                return;
            case 9:
                androidListener.onPlayerErrorChanged(((PlaybackState) statePlayer.state).errorState);
                return;
            case 10:
                androidListener.onPlayerError(((PlaybackState) statePlayer.state).error);
                return;
            case 11:
                androidListener.onTimelineChanged(((PlaybackState) statePlayer.state).timeline);
                return;
            default:
                androidListener.onModeChanged(((PlaybackState) statePlayer.state).mode);
                return;
        }
    }
}
