/*
 * Turns observer events into work. Cancel, success and failure each launch a task on the
 * TaskScope, while onInvoke calls the callback directly on the calling thread.
 */
package unnamed;

public final class ObserverWrapper extends BaseObserver {
   public final TaskScope scope;
   public final Listener listener;
   public final Callback callback;
   /**
    * Starts at scale 1.0.
    */
   public final FloatAnimatable animatedScale = new FloatAnimatable(1.0F);

   public ObserverWrapper(TaskScope scope, Listener listener, Callback callback) {
      super(true);
      this.scope = scope;
      this.listener = listener;
      this.callback = callback;
   }

   @Override
   public final void onCancel() {
      ObserverTask task = new ObserverTask(this, null, (byte) 14);
      Launcher.launch(this.scope, null, task, 3);
   }

   @Override
   public final void onInvoke() {
      this.callback.invoke();
   }

   @Override
   public final void onSuccess(Outcome outcome) {
      // Success and failure share OutcomeTask and are told apart by the byte 0 or 1.
      OutcomeTask task = new OutcomeTask(this, outcome, null, (byte) 0);
      Launcher.launch(this.scope, null, task, 3);
   }

   @Override
   public final void onFailure(Outcome outcome) {
      OutcomeTask task = new OutcomeTask(this, outcome, null, (byte) 1);
      Launcher.launch(this.scope, null, task, 3);
   }
}
