package unnamed;

final class AttachedNodeElement extends NodeElement {
    public final NodeHolder state;
    public final LayoutConfig layout;
    public final MeasureConfig measurePolicy;
    public final ScopeConfig scope;

    public AttachedNodeElement(NodeHolder state, LayoutConfig layout, MeasureConfig measurePolicy, ScopeConfig scope) {
        this.state = state;
        this.layout = layout;
        this.measurePolicy = measurePolicy;
        this.scope = scope;
    }

    @Override
    public UiNode create() {
        MeasureConfig measureConfig = this.measurePolicy;
        return new AttachedNode(this.state, this.layout, measureConfig, this.scope);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttachedNodeElement)) {
            return false;
        }
        AttachedNodeElement attachedNodeElement = (AttachedNodeElement) other;
        return this.state == attachedNodeElement.state && this.layout == attachedNodeElement.layout && this.measurePolicy == attachedNodeElement.measurePolicy && this.scope == attachedNodeElement.scope;
    }

    @Override
    public void update(UiNode node) {
        AttachedNode attachedNode = (AttachedNode) node;
        // detach the previous holder before linking the new one
        attachedNode.holder.node = null;
        NodeHolder holder = this.state;
        attachedNode.holder = holder;
        holder.node = attachedNode;
        holder.status = attachedNode.attached ? AttachStatus.Attached : AttachStatus.Detached;
        attachedNode.layout = this.layout;
        attachedNode.measurePolicy = this.measurePolicy;
        attachedNode.scope = this.scope;
    }

    public int hashCode() {
        return this.scope.hashCode() + ((this.measurePolicy.hashCode() + ((this.layout.hashCode() + (this.state.hashCode() * 31)) * 31)) * 31);
    }
}
