package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public interface SchedulerProvider extends Scope {

    default CoroutineDispatcher defaultDispatcher() {
        // Implementations that don't override run on Dispatchers.Default.
        return Dispatchers.getDefault();
    }
}
