// Compose stand-in: a remembered flag (mutableStateOf(Boolean)).
package unnamed;

public class BooleanState extends qa3 {
    public BooleanState(boolean value) {
        super(value);
    }
}
