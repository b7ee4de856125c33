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
                androidListener.onPlaybackStateChanged(((PlaybackInfo) statePlayer.state).status);
                return;
            case 1:
                androidListener.onPlaybackSuppressionReasonChanged(((PlaybackInfo) statePlayer.state).suppression);
                return;
            case 2:
                androidListener.onPlayWhenReadyChanged(((PlaybackInfo) statePlayer.state).startFlag, ((PlaybackInfo) statePlayer.state).startReason);
                return;
            case 3:
                // Only this kind reads the holder's info field rather than its state.
                androidListener.onTracksChanged((TrackInfo) statePlayer.info);
                return;
            case 4:
                androidListener.onPositionChanged(((PlaybackInfo) statePlayer.state).position, ((PlaybackInfo) statePlayer.state).positionReason);
                return;
            case 5:
                androidListener.onIsLoadingChanged(((PlaybackInfo) statePlayer.state).loading);
                return;
            case 6:
                androidListener.onPlaybackParametersChanged(((PlaybackInfo) statePlayer.state).parameters);
                return;
            case 7:
                // The first argument is always 4 here; only the discontinuity value comes from
                // state.
                androidListener.onDiscontinuity(4, ((PlaybackInfo) statePlayer.state).discontinuity);
                return;
            case 8:
                androidListener.onIsPlayingChanged(((PlaybackInfo) statePlayer.state).playing);
                return;
            case 9:
                androidListener.onPlayerErrorChanged(((PlaybackInfo) statePlayer.state).errorState);
                return;
            case 10:
                androidListener.onPlayerError(((PlaybackInfo) statePlayer.state).error);
                return;
            case 11:
                androidListener.onTimelineChanged(((PlaybackInfo) statePlayer.state).timeline);
                return;
            default:
                androidListener.onModeChanged(((PlaybackInfo) statePlayer.state).mode);
                return;
        }
    }
}
