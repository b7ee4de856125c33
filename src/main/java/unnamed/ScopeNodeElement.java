/*
 * Element that reuses the node its source already owns instead of building one, compares by
 * identity only, and hashes by that node.
 */
package unnamed;

public final class ScopeNodeElement extends NodeElement {
    public final NodeOwner source;

    public ScopeNodeElement(NodeOwner source) {
        this.source = source;
    }

    @Override
    public UiNode create() {
        return this.source.node;
    }

    public boolean equals(Object other) {
        return other == this;
    }

    @Override
    public void update(UiNode node) {
        ScopeNode scopeNode = (ScopeNode) node;
    }

    @Override
    public int hashCode() {
        return this.source.node.hashCode();
    }
}
