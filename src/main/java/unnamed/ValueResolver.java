package unnamed;

/**
 * Resolves a value from the given state.
 */
public interface ValueResolver {

   public Object resolve(CoroutineState state);

}
