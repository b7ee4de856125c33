/*
 * Makes the newest entry in the replay buffer the flow's current value. increment reads that entry
 * and emits it plus a delta. Both methods work on the shared buffer while holding the flow's own
 * monitor.
 */
package unnamed;

/*
 * Flow whose current value is the last integer in its replay buffer.
 */
public final class CounterStateFlow extends ReplayFlow implements FlowSource {
    @Override
    public final Object getValue() {
        Integer value;
        synchronized (this) {
            Object[] buffer = this.buffer;
            // The index reduces to head() + bufferSize - 1, the newest slot, masked by
            // buffer.length - 1, so the length must be a power of two. Example: head 5, bufferSize
            // 3, length 8 gives 7 & 7 = 7. A slot that does not hold a Number throws
            // ClassCastException.
            value = ((Number) buffer[((int) ((replayIndex + ((int) ((head() + bufferSize) - replayIndex))) - 1L)) & (buffer.length - 1)]).intValue();
        }
        return value;
    }

    public final void increment(int delta) {
        synchronized (this) {
            Object[] buffer = this.buffer;
            // The read and the emit sit in one synchronized block, so no other block locked on
            // this flow runs between them.
            tryEmit(((Number) buffer[((int) ((replayIndex + ((int) ((head() + bufferSize) - replayIndex))) - 1L)) & (buffer.length - 1)]).intValue() + delta);
        }
    }

    public CounterStateFlow(int replay, int bufferCapacity, OverflowPolicy overflow) {
        super(replay, bufferCapacity, overflow);
    }
}
