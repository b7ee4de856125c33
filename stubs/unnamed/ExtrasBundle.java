// Stand-in for androidx.lifecycle's CreationExtras under the code's name, kept in the real base's map.
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class ExtrasBundle extends CreationExtras {
    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Key<T> key) {
        return (T) getExtras$lifecycle_viewmodel().get(key);
    }
}
