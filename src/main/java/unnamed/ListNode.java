/*
 * A node of a concurrent doubly linked list whose next and prev links sit in volatile fields. It
 * reads and writes them through Unsafe at offsets found once when the class loads. getNext turns
 * the Marker.END sentinel into null. remove unlinks a node by finding its nearest live neighbours,
 * swapping the next node's prev by compare-and-swap, then pointing the previous node's next past
 * this one. It retries whenever a neighbour is found removed afterwards. Subclasses decide through
 * isRemoved whether a node counts as removed.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class ListNode {
    public static final int NONE_FLAG;
    public static final long NEXT_OFFSET;
    public static final long PREV_OFFSET;
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    /**
     * A new node starts with prev set to the given head and next unset, which getNext also reports
     * as null.
     */
    public ListNode(Head head) {
        this._prev$volatile = head;
    }

    public final void clearPrev() {
        UnsafeHolder.UNSAFE.putObjectVolatile(this, PREV_OFFSET, null);
    }

    public final ListNode getNext() {
        Object next = UnsafeHolder.UNSAFE.getObjectVolatile(this, NEXT_OFFSET);
        if (next == Marker.END) {
            return null;
        }
        return (ListNode) next;
    }

    public abstract boolean isRemoved();

    public final void remove() {
        // A node whose next is null or the end marker has nothing to unlink, so remove returns at
        // once.
        if (this.getNext() == null) {
            return;
        }
        retry:
        while (true) {
            // Nearest previous node that is not removed.
            ListNode prev = (ListNode) UnsafeHolder.UNSAFE.getObjectVolatile(this, PREV_OFFSET);
            while (prev != null && prev.isRemoved()) {
                prev = (ListNode) UnsafeHolder.UNSAFE.getObjectVolatile(prev, PREV_OFFSET);
            }
            // Nearest next node that is not removed, or the tail.
            ListNode next = this.getNext();
            // The walk stops at the last node even when it is removed, so next never becomes null
            // here.
            while (next.isRemoved()) {
                ListNode following = next.getNext();
                if (following == null) {
                    break;
                }
                next = following;
            }
            while (true) {
                Object oldPrev = UnsafeHolder.UNSAFE.getObjectVolatile(next, PREV_OFFSET);
                // If next has already lost its prev link, it is left null rather than pointed at
                // prev.
                ListNode newPrev = oldPrev == null ? null : prev;
                Unsafe unsafe;
                do {
                    unsafe = UnsafeHolder.UNSAFE;
                    // On failure the inner loop retries only while next's prev still holds
                    // oldPrev; a changed value sends control back out to reload it.
                    if (unsafe.compareAndSwapObject(next, PREV_OFFSET, oldPrev, newPrev)) {
                        if (prev != null) {
                            unsafe.putObjectVolatile(prev, NEXT_OFFSET, next);
                        }
                        // A neighbour removed during the swap may have left a stale link, so the
                        // whole unlink restarts from fresh neighbours.
                        if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                            continue retry;
                        }
                        return;
                    }
                } while (unsafe.getObjectVolatile(next, PREV_OFFSET) == oldPrev);
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        try {
            NONE_FLAG = 0;
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            NEXT_OFFSET = unsafe.objectFieldOffset(ListNode.class.getDeclaredField("_next$volatile"));
            PREV_OFFSET = unsafe.objectFieldOffset(ListNode.class.getDeclaredField("_prev$volatile"));
        }
        catch (Throwable throwable) {
            // Any reflection failure is rethrown unchecked, so loading the class fails instead of
            // leaving the offsets unset.
            throw sneakyThrow(throwable);
        }
    }
}
