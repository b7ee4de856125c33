/*
 * Carries out one connection-state change on a ConnectionHolder's controller, picked by the type
 * byte, with arg as a status or result code. Types 0 and 1 and every value other than 2 first set
 * the controller's state. They then walk its listeners list while holding that list's lock. Most
 * paths send each listener a one-way binder transaction; type 2 only forwards arg to the
 * controller's callbacks. The failure and reset paths call clearResources only after every
 * listener has been sent its message.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.common.internal.safeparcel.ParcelWriter;

import java.util.List;

public final class ActionRunnable implements Runnable {
   public final byte type;
   public final ConnectionHolder holder;
   public final int arg;

   public ActionRunnable(ConnectionHolder holder, int arg, byte type) {
      this.type = type;
      this.holder = holder;
      this.arg = arg;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 0: {
            int arg = this.arg;
            ConnectionHolder holder = this.holder;
            ConnectionController controller = holder.controller;
            // An arg of 0 takes the success path to state 3, where each entry gets
            // notifyConnected. Any non-zero arg takes the failure path and is forwarded unchanged
            // as the result code.
            if (arg == 0) {
               controller.state = 3;
               controller.hasStarted = true;
               controller.isReady = true;
               List listeners = controller.listeners;
               // The loop runs under the list's own monitor, so other threads that lock the same
               // list cannot change it mid-loop.
               synchronized (listeners) {
                  for (ListenerEntry element : (List<ListenerEntry>) controller.listeners) {
                     element.notifyConnected();
                  }
               }
            } else {
               controller.state = 1;
               synchronized (controller.listeners) {
                  for (ListenerEntry element : (List<ListenerEntry>) controller.listeners) {
                     ConnectionRecord listener = element.holder.connection;
                     // An entry whose holder has no connection record is skipped rather than
                     // ending the broadcast.
                     if (listener == null) {
                        continue;
                     }
                     try {
                        // Each listener gets its own ConnectionResult carrying only arg, written
                        // with ParcelWriter and sent as one-way transaction 3, so the call does
                        // not wait on the remote side.
                        ConnectionResult status = new ConnectionResult(arg, null, null);
                        BaseProxy proxy = (CallbackProxy) listener;
                        Parcel parcel = proxy.obtainData();
                        ParcelWriter.writeParcelable(parcel, status);
                        proxy.transactOneway(parcel, 3);
                     } catch (RemoteException e) {
                        Object[] args = {"onConnectionFailed", ConnectionRecord.class.getSimpleName()};
                        Loggers.LOG.warn(e, "Unable to call %s on %s.", args);
                     }
                  }
               }
               holder.controller.clearResources();
            }
            return;
         }
         case 1: {
            ConnectionController controller = this.holder.controller;
            // State 4 is set before notifying. Here the raw arg int, not a ConnectionResult, goes
            // out as transaction 2.
            controller.state = 4;
            List listeners = controller.listeners;
            int arg = this.arg;
            synchronized (listeners) {
               for (ListenerEntry element : (List<ListenerEntry>) controller.listeners) {
                  ConnectionRecord listener = element.holder.connection;
                  if (listener == null) {
                     continue;
                  }
                  try {
                     BaseProxy proxy = (CallbackProxy) listener;
                     Parcel parcel = proxy.obtainData();
                     parcel.writeInt(arg);
                     proxy.transactOneway(parcel, 2);
                  } catch (RemoteException e) {
                     Object[] args = {"onConnectionSuspended", ConnectionRecord.class.getSimpleName()};
                     Loggers.LOG.warn(e, "Unable to call %s on %s.", args);
                  }
               }
            }
            return;
         }
         case 2:
            // This path touches neither state nor listeners.
            this.holder.controller.callbacks.onResult(this.arg);
            return;
         default: {
            // Every type other than 0, 1 and 2 lands here. Request ids go back to -1, targets and
            // error are cleared, progress returns to 0 and isBound drops, all before listeners are
            // told. A listener reacting to the message therefore sees a fully reset controller.
            ConnectionHolder holder = this.holder;
            ConnectionController controller = holder.controller;
            controller.requestId = -1;
            controller.lastRequestId = -1;
            controller.target = null;
            controller.lastTarget = null;
            controller.progress = 0.0;
            controller.resetConnection();
            controller.isBound = false;
            controller.error = null;
            controller.state = 1;
            List listeners = controller.listeners;
            int arg = this.arg;
            synchronized (listeners) {
               for (ListenerEntry element : (List<ListenerEntry>) controller.listeners) {
                  ConnectionRecord listener = element.holder.connection;
                  if (listener == null) {
                     continue;
                  }
                  try {
                     ConnectionResult status = new ConnectionResult(arg, null, null);
                     BaseProxy proxy = (CallbackProxy) listener;
                     Parcel parcel = proxy.obtainData();
                     ParcelWriter.writeParcelable(parcel, status);
                     proxy.transactOneway(parcel, 3);
                  } catch (RemoteException e) {
                     Object[] args = {"onDisconnected", ConnectionRecord.class.getSimpleName()};
                     Loggers.LOG.warn(e, "Unable to call %s on %s.", args);
                  }
               }
            }
            ConnectionController current = holder.controller;
            current.clearResources();
            // The state then moves to pendingState, replacing the state 1 set above.
            current.setState(current.pendingState);
            return;
         }
      }
   }
}
