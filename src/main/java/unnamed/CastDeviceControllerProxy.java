/*
 * Wraps an IBinder, passing it, the cast device controller interface descriptor string and byte 1
 * to AbstractBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class CastDeviceControllerProxy extends AbstractBinderProxy {
    public CastDeviceControllerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.internal.ICastDeviceController", (byte) 1);
    }
}
