package unnamed;

public abstract class ClockSource {
    public abstract long getTimeMillis();

    public abstract void emit(Event event);

    public e33 getZone() {
        return uj1.c;
    }
}
