// Compose stand-in: a remembered flag (mutableStateOf(Boolean)).
package unnamed;

public class BooleanState extends SnapshotMutableStateImpl {
    public BooleanState(boolean value) {
        super(value);
    }
}
