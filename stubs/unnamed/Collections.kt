// kotlin-stdlib's collection, iterator and sequence helpers, Guava's Ordering, and kotlinx.coroutines' Mutex,
// under the names the code uses.
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.sync.Mutex

/** A Mutex called from continuation-passing code: lock suspends until it is held, unlock releases it. */
interface MutexLock {
    fun lock(continuation: Continuation<*>): Any?
    fun unlock(owner: Any?)
}

open class MutexImpl : MutexLock {
    @Volatile @JvmField var owner: Any? = null
    private val mutex = Mutex()

    override fun lock(continuation: Continuation<*>): Any? = callSuspend(continuation) { mutex.lock() }

    /**
     * The owner is ignored and lock takes none, whereas kotlinx.coroutines' Mutex.unlock(owner)
     * throws IllegalStateException when the mutex was locked with a different owner.
     */
    override fun unlock(owner: Any?) = mutex.unlock()

    companion object {
        /** The updater of the owner field. */
        @JvmField val ownerUpdater: AtomicReferenceFieldUpdater<MutexImpl, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(MutexImpl::class.java, Any::class.java, "owner")
    }
}

/** A read-only ListIterator over [size] positions; [index] is the next one. */
abstract class AbstractIndexedListIterator(@JvmField var index: Int, @JvmField val size: Int) : ListIterator<Any?> {
    override fun hasNext() = index < size
    override fun hasPrevious() = index > 0
    override fun nextIndex() = index
    override fun previousIndex() = index - 1
}

object IterationErrors {
    @JvmStatic fun throwNoSuchElement(): Nothing = throw NoSuchElementException()
}

/** Kotlin's DropTakeSequence: a sequence that can skip its first elements. */
interface DroppableSequence : Sequence<Any?> {
    fun drop(n: Int): DroppableSequence
}
interface SequenceMarker

/** DropSequence's iterator: the source's elements after its first count. */
class LimitedIterator(sequence: LimitedSequence) : Iterator<Any?> {
    private val source = sequence.source.iterator()
    private var left = sequence.count

    private fun skip() {
        while (left > 0 && source.hasNext()) {
            source.next()
            left--
        }
    }

    override fun hasNext() = skip().let { source.hasNext() }
    override fun next() = skip().let { source.next() }
}

/** Guava's Ordering: a comparator that can be reversed. */
abstract class OrderBase(kind: Int) : Comparator<Any?> {
    open fun reverse(): OrderBase = ReversedComparator(this)
}

/** The stdlib's mapCapacity: the capacity a HashMap needs for [expectedSize] entries. */
object HashMapCapacity {
    @JvmStatic fun mapCapacity(expectedSize: Int) = when {
        expectedSize < 3 -> expectedSize + 1
        expectedSize < 1 shl 30 -> (expectedSize / 0.75f + 1f).toInt()
        else -> Int.MAX_VALUE
    }
}

/** The stdlib's MapWithDefault: a map that answers every key with one value (its implicit default). */
interface MapWithDefault {
    fun getValue(): Any?
}
