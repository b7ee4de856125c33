package unnamed;

public final class ActionQueue {

    public final uj2 owner;

    public final yc listener;

    public final Object lock;

    public final sa3 queue;

    public boolean isRunning;

    public ActionQueue(uj2 owner, yc listener) {
        this.owner = owner;
        this.listener = listener;
        this.lock = new Object();
        // The queue starts with a 16-slot yt5 array, and isRunning starts false.
        this.queue = new sa3(new yt5[16]);
    }
}
