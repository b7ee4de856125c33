/*
 * Passes a binder, an interface descriptor and a kind byte unchanged to AbstractBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends AbstractBinderProxy {
    public RemoteServiceProxy(IBinder iBinder, String descriptor, byte kind) {
        super(iBinder, descriptor, kind);
    }
}
