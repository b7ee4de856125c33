package unnamed;

public final class AdAwareTimeline extends ForwardingTimeline {
    /**
     * Scratch window overwritten on every getPeriod call.
     */
    public final Window2 tempWindow;

    public AdAwareTimeline(final Timeline timeline) {
        super(timeline);
        this.tempWindow = new Window2();
    }

    @Override
    public final Period getPeriod(final int n, final Period period, final boolean b) {
        final Period result = this.timeline.getPeriod(n, period, b);
        // Periods in live windows are reset with no ad state. All other periods are only flagged
        // as placeholders.
        if (this.timeline.getWindow(result.windowIndex, this.tempWindow, 0L).isLive()) {
            result.set(period.id, period.uid, period.windowIndex, period.durationUs, period.positionInWindowUs, AdState.NONE, true);
        } else {
            result.isPlaceholder = true;
        }
        return result;
    }
}
