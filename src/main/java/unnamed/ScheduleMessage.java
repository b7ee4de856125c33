package unnamed;

public final class ScheduleMessage extends zd6 {
    private static final ScheduleMessage DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzb;
    private z86 zzd;

    @Override
    public final Object i(int methodToInvoke, zd6 arg) {
        int tableSwitchIndex = methodToInvoke - 1;
        switch (tableSwitchIndex) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {"", ""};
                return new te6(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ScheduleMessage();
            case 4:
                return new sa6(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        ScheduleMessage message = new ScheduleMessage();
        DEFAULT_INSTANCE = message;
        zd6.g(ScheduleMessage.class, message);
    }
}
