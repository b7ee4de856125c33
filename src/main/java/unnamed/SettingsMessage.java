/*
 * A message type with one default instance, registered with LiteMessage when the class loads.
 * dynamicMethod dispatches numeric request codes, and its schema includes the version verifier.
 */
package unnamed;

public final class SettingsMessage extends LiteMessage {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int version;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        // DEFAULT_INSTANCE is assigned before registration, so dynamicMethod can return it while
        // registration runs.
        LiteMessage.registerDefault(SettingsMessage.class, settingsMessage);
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessage message) {
        // Codes are shifted down by one: 1 gives byte 1, 3 a schema, 4 a new message, 5 a builder
        // over the default and 6 the default. Code 2 and any other code throw
        // NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchema(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.versionVerifier});
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
