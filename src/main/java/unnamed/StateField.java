/*
 * Wraps SnapshotMutableStateImpl, seeding the snapshot state with the field's initial value.
 */
package unnamed;

/** A form field's observable value. */
public class StateField extends SnapshotMutableStateImpl {
    public StateField(Object value) {
        super(value);
    }
}
