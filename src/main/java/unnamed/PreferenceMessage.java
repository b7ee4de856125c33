/*
 * A lite message type with one shared default instance, created and registered in the static
 * initializer. shadedDynamicMethod dispatches on methodToInvoke minus one and returns, in turn, an
 * initialization marker of 1, a schema over the default instance and its field table, a fresh
 * instance, a builder seeded from the default, or the default itself.
 */
package unnamed;

import com.google.android.gms.internal.cast.am5;
import com.google.android.gms.internal.cast.ff5;

public final class PreferenceMessage extends ShadedLiteMessage {
    private static final PreferenceMessage DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzb;
    private boolean zzf;
    private int zzg;
    private int zzh;
    private int zzi;
    private int zzj;
    private String zzd = "";
    private String zze = "";

    @Override
    public final Object shadedDynamicMethod(int methodToInvoke, ShadedLiteMessage arg) {
        int tableSwitchIndex = methodToInvoke - 1;
        // Index 1 has no case, so it and any index past 5 reach default, which throws
        // NullPointerException.
        switch (tableSwitchIndex) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {"", "", "", "", "", ff5.x, "", ff5.y, "", am5.w, "", am5.x};
                return new ShadedMessageSchema(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new PreferenceMessage();
            case 4:
                return new ShadedMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        // DEFAULT_INSTANCE is assigned before registerDefault runs, so the field is already set
        // when the instance is registered.
        PreferenceMessage message = new PreferenceMessage();
        DEFAULT_INSTANCE = message;
        registerDefault(PreferenceMessage.class, message);
    }
}
