package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public interface SchedulerProvider extends Scope {

    default CoroutineDispatcher defaultDispatcher() {
        // Implementations that don't override run on Dispatchers.DEFAULT.
        return Dispatchers.DEFAULT;
    }
}
