package unnamed;

import android.os.IBinder;

/**
 * Wraps the IBinder as a proxy for the ICastDeviceController interface descriptor.
 */
public final class CastDeviceControllerProxy extends c06 {
    public CastDeviceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController", (byte) 1);
    }
}
