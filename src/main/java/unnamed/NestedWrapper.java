/*
 * An ElementKey that pairs a base key with a ResultMapper.
 */
package unnamed;

public final class NestedWrapper implements ElementKey {
    public final ResultMapper mapper;
    public final ElementKey base;

    public NestedWrapper(ElementKey key, ResultMapper mapper) {
        key.getClass();
        this.mapper = mapper;
        // Unwraps one level, so wrapping a NestedWrapper stores that wrapper's base rather than
        // nesting. The outer mapper is the one kept.
        this.base = key instanceof NestedWrapper ? ((NestedWrapper) key).base : key;
    }
}
