package unnamed;

/**
 * Creates one child animation per holder on first use and keeps it in observable state. Later
 * calls only retarget it.
 */
public final class CachedValueHolder {
    public final AnimationOwner owner;
    public final ValueConverter calculation;
    public final MutableValue cache;

    public CachedValueHolder(AnimationOwner owner, ValueConverter calculation, String label) {
        this.owner = owner;
        this.calculation = calculation;
        this.cache = PointerUtils.stateOf(null);
    }

    public final DeferredAnimation get(ResultMapper specMapper, Object target, AnimVector vector, ResultMapper targetMapper) {
        MutableValue cache = this.cache;
        DeferredAnimation deferredAnimation = (DeferredAnimation) cache.getValue();
        AnimationOwner owner = this.owner;
        // First call only: the child is built from the owner's current state and added to the
        // owner's children.
        if (deferredAnimation == null) {
            Object initialValue = targetMapper.invoke(owner.state.value());
            Object currentValue = targetMapper.invoke(owner.state.value());
            ValueConverter calculation = this.calculation;
            AnimVector initialVector = (AnimVector) calculation.toVector.invoke(currentValue);
            initialVector.reset();
            ChildAnimation childAnimation = new ChildAnimation(owner, initialValue, initialVector, calculation);
            deferredAnimation = new DeferredAnimation(this, childAnimation, specMapper, targetMapper);
            cache.setValue(deferredAnimation);
            owner.children.add(childAnimation);
        }
        // The mappers are refreshed on every call, so the newest lambdas apply even when the
        // animation is reused.
        deferredAnimation.targetMapper = targetMapper;
        deferredAnimation.specMapper = specMapper;
        deferredAnimation.update(owner.currentState(), target, vector);
        return deferredAnimation;
    }
}
