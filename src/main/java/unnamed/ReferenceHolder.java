/*
 * A NodeBase subclass that adds one mutable NodeTarget reference.
 */
package unnamed;

public final class ReferenceHolder extends NodeBase {
    public NodeTarget target;
}
