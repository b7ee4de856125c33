/*
 * Routes a payload and its index to one of seven MediaSessionStub calls, chosen by the type byte
 * fixed at construction.
 */
package unnamed;

public final class EventDispatcher implements EventHandler {
   public final byte type;
   public final MediaSessionStub target;

   public EventDispatcher(MediaSessionStub target, byte type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void dispatch(EventPayload payload, int index) {
      byte type = this.type;
      MediaSessionStub target = this.target;
      // Type 1 uses sendSimple. Every other type calls sendEvent with its own code and a wrapped
      // EventAction, and any byte outside 0–5 takes the default branch.
      switch (type) {
         case 0:
            target.sendEvent(payload, index, 11, MediaSessionStub.wrap(new EventAction((byte)9)));
            return;
         case 1:
            target.sendSimple(payload, index);
            return;
         case 2:
            target.sendEvent(payload, index, 3, MediaSessionStub.wrap(new EventAction((byte)19)));
            return;
         case 3:
            target.sendEvent(payload, index, 12, MediaSessionStub.wrap(new EventAction((byte)12)));
            return;
         case 4:
            target.sendEvent(payload, index, 1, MediaSessionStub.wrap(new EventAction((byte)5)));
            return;
         case 5:
            target.sendEvent(payload, index, 9, MediaSessionStub.wrap(new EventAction((byte)14)));
            return;
         default:
            target.sendEvent(payload, index, 7, MediaSessionStub.wrap(new EventAction((byte)10)));
            return;
      }
   }
}
