/*
 * A message type with one shared default instance, which is registered with LiteMessage when the
 * class loads. dynamicMethod answers the base class's requests by numeric code.
 */
package unnamed;

public final class ProfileMessage extends LiteMessage {
    private static final ProfileMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int sessionId;
    private int userId;

    static {
        LiteMessage.registerDefault(ProfileMessage.class, DEFAULT_INSTANCE = new ProfileMessage());
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage arg) {
        // The code is shifted down by one: code 1 gives byte 1, 3 a schema, 4 a new instance, 5 a
        // builder over the default and 6 the default itself. Code 2 and any unknown code throw
        // NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchema(ProfileMessage.DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProfileMessage();
            case 4:
                return new ProfileMessageBuilder(ProfileMessage.DEFAULT_INSTANCE);
            case 5:
                return ProfileMessage.DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
