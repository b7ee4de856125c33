// Compose stand-in: the one observable state object behind every state name; a write recomposes the views that read it.
package unnamed;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

public class SnapshotMutableStateImpl implements androidx.compose.runtime.MutableState<Object>, MutableValue<Object>, MutableState, StateValue {
    private final Set<ComposeContentView> readers = Collections.newSetFromMap(new WeakHashMap<>());
    private Object value;

    public SnapshotMutableStateImpl(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        Recomposer.INSTANCE.read(readers);
        return value;
    }

    @Override
    public void setValue(Object value) {
        if (Objects.equals(this.value, value)) return;
        // All threads see writes at once; Compose isolates them in the writer's snapshot.
        this.value = value;
        Recomposer.INSTANCE.changed(readers);
    }
}
