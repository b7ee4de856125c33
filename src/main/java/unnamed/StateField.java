package unnamed;

/** A form field's observable value. */
public class StateField extends qa3 {
    public StateField(Object value) {
        super(value);
    }
}
