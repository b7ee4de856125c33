package unnamed;

public final class ActionQueue {

    public final QueueOwner owner;

    public final ActionListener listener;

    public final Object lock;

    public final ActionVector queue;

    public boolean isRunning;

    public ActionQueue(QueueOwner owner, ActionListener listener) {
        this.owner = owner;
        this.listener = listener;
        this.lock = new Object();
        // The queue starts with a 16-slot QueuedAction array, and isRunning starts false.
        this.queue = new ActionVector(new QueuedAction[16]);
    }
}
