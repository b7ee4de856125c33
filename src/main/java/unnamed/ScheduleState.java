/*
 * Pair of optional stop and start times with value equality. Either side may be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleState {
    public final ScheduleTime stop;
    public final ScheduleTime start;

    public ScheduleState(ScheduleTime stop, ScheduleTime start) {
        this.stop = stop;
        this.start = start;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleState)) {
            return false;
        }
        ScheduleState scheduleState = (ScheduleState) obj;
        return Intrinsics.areEqual(this.stop, scheduleState.stop) && Intrinsics.areEqual(this.start, scheduleState.start);
    }

    public final int hashCode() {
        ScheduleTime stop = this.stop;
        // The hash is 31 times stop's hash plus start's hash, with null counting as 0, so two
        // nulls hash to 0.
        int hashCode = (stop == null ? 0 : stop.hashCode()) * 31;
        ScheduleTime start = this.start;
        return hashCode + (start != null ? start.hashCode() : 0);
    }

    public final String toString() {
        return "ScheduleState(stop=" + this.stop + ", start=" + this.start + ")";
    }
}
