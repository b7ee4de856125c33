/*
 * Contract for starting a component with a context, a config and a listener, and for swapping that
 * listener.
 */
package unnamed;

import android.content.Context;

public interface ComponentInitializer {
    void init(final Context context, final Config data, final Listener listener);

    void setCallback(final Listener callback);
}
