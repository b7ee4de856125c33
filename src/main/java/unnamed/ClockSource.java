/*
 * Subclasses supply the current time in millis and handle emitted events, and the zone defaults to
 * the system zone.
 */
package unnamed;

public abstract class ClockSource {
    public abstract long getTimeMillis();

    public abstract void emit(Event event);

    public TimeZoneId getZone() {
        return TimeZones.systemDefault;
    }
}
