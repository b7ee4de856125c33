/*
 * Wraps a Runner so that a thread can be recorded as its exclusive owner; run does nothing and
 * toString delegates to the task.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnedTask extends AbstractOwnableSynchronizer implements Runnable {

    public final Runner task;

    public OwnedTask(Runner task) {
        this.task = task;
    }

    public final void claimThread(Thread thread) {
        setExclusiveOwnerThread(thread);
    }

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        return task.toString();
    }
}
