// Compose stand-in: the state produceState gives its producer, which is also the producer's coroutine scope.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public class ProducedState extends SnapshotMutableStateImpl implements CoroutineScope {
    /**
     * Null until set; Compose's producer scope takes its context when built.
     */
    public CoroutineContext context;

    public ProducedState(Object initial) {
        super(initial);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }
}
