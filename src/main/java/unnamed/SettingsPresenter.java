package unnamed;

public final class SettingsPresenter extends BaseNode implements PropertyNode {
    public SettingsController controller;

    @Override
    public final void B0(PropertyReceiver receiver) {
        // The event is dispatched before the controller check, so it is sent even when that check
        // then throws.
        Dispatch.dispatch(this, TaggedDispatcher.MAIN, new EventAction(receiver, (byte) 16));
        // Fails fast when no controller is set.
        controller.getClass();
    }

    @Override
    public final void N0() {
        Dispatch.dispatch(this, TaggedDispatcher.MAIN, new SettingsController((byte) 2));
    }
}
