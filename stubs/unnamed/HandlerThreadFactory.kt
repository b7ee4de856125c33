// androidx.arch.core's DefaultTaskExecutor thread factory: numbered disk-IO threads.
package unnamed

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class HandlerThreadFactory : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(task: Runnable) = Thread(task, "arch_disk_io_${count.getAndIncrement()}")
}
