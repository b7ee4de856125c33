/*
 * Supplies a Provided value on demand through its single provide method.
 */
package unnamed;

public interface ProviderSource {
    public Provided provide();
}
