/*
 * Implements the atomic-helper operations with five reflective field updaters: thread and next on
 * a waiter, and the waiter head, listeners and value on a future. The two put methods write with
 * lazySet. Each cas method retries a compare-and-set and reports whether the swap took place.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaters extends AtomicHelper {
  /**
   * The caller supplies all five updaters, and each method below uses exactly one of them.
   */
  public final AtomicReferenceFieldUpdater threadUpdater;
  public final AtomicReferenceFieldUpdater nextUpdater;
  public final AtomicReferenceFieldUpdater headUpdater;
  public final AtomicReferenceFieldUpdater stateUpdater;
  public final AtomicReferenceFieldUpdater valueUpdater;

  public AtomicUpdaters(final AtomicReferenceFieldUpdater threadUpdater, final AtomicReferenceFieldUpdater nextUpdater, final AtomicReferenceFieldUpdater headUpdater, final AtomicReferenceFieldUpdater stateUpdater, final AtomicReferenceFieldUpdater valueUpdater) {
    this.threadUpdater = threadUpdater;
    this.nextUpdater = nextUpdater;
    this.headUpdater = headUpdater;
    this.stateUpdater = stateUpdater;
    this.valueUpdater = valueUpdater;
  }

  @Override
  public final void putNext(final Waiter waiter, final Waiter next) {
    // lazySet is an ordered store: it is not reordered with earlier writes, but other threads may
    // see it later than they would a volatile write.
    this.nextUpdater.lazySet(waiter, next);
  }

  @Override
  public final void putThread(final Waiter waiter, final Thread e) {
    this.threadUpdater.lazySet(waiter, e);
  }

  @Override
  public final boolean casListeners(final FutureState future, final Listener expect, final Listener update) {
    // The loop repeats the compare-and-set only while the field still holds expect, so false means
    // a different value was seen, not merely that one attempt failed.
    AtomicReferenceFieldUpdater stateUpdater;
    do {
      stateUpdater = this.stateUpdater;
      if (stateUpdater.compareAndSet(future, expect, update)) {
        return true;
      }
    } while (stateUpdater.get(future) == expect);
    return false;
  }

  @Override
  public final boolean casValue(final FutureState future, final Object expect, final Object update) {
    AtomicReferenceFieldUpdater valueUpdater;
    do {
      valueUpdater = this.valueUpdater;
      if (valueUpdater.compareAndSet(future, expect, update)) {
        return true;
      }
    } while (valueUpdater.get(future) == expect);
    return false;
  }

  @Override
  public final boolean casWaiters(final FutureState future, final Waiter expect, final Waiter update) {
    AtomicReferenceFieldUpdater headUpdater;
    do {
      headUpdater = this.headUpdater;
      if (headUpdater.compareAndSet(future, expect, update)) {
        return true;
      }
    } while (headUpdater.get(future) == expect);
    return false;
  }
}
