/*
 * Immutable binding spec, key and factory, and the constructor's getClass call rejects a null key
 * with NullPointerException.
 */
package unnamed;

public final class ServiceBinding {
    public final BindingSpec binding;
    public final Object key;
    public final ServiceFactory factory;

    public ServiceBinding(BindingSpec binding, Object key, ServiceFactory factory) {
        key.getClass();
        this.binding = binding;
        this.key = key;
        this.factory = factory;
    }
}
