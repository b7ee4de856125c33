/*
 * A lite message holding one ScheduleEntry, with a shared default instance registered at class
 * initialization. shadedDynamicMethod maps methodToInvoke minus one to the marker, schema, new
 * instance, builder or default, the same way as the other messages.
 */
package unnamed;

public final class ScheduleMessage extends ShadedLiteMessage {
    private static final ScheduleMessage DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzb;
    private ScheduleEntry zzd;

    @Override
    public final Object shadedDynamicMethod(int methodToInvoke, ShadedLiteMessage arg) {
        int tableSwitchIndex = methodToInvoke - 1;
        // Index 1 and anything past 5 fall to default, which throws NullPointerException.
        switch (tableSwitchIndex) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {"", ""};
                return new ShadedMessageSchema(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ScheduleMessage();
            case 4:
                return new ShadedMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        ScheduleMessage message = new ScheduleMessage();
        DEFAULT_INSTANCE = message;
        registerDefault(ScheduleMessage.class, message);
    }
}
