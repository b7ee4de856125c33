/*
 * Lite message type with a default instance registered at class initialization, and a dispatch
 * method that answers numbered requests.
 */
package unnamed;

public final class StyleMessage extends LiteMessage {
    private static final StyleMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int widthDp;
    private int heightDp;
    private int density;
    private RepeatedList entries = RepeatedLists.EMPTY_LIST;

    static {
        StyleMessage style = new StyleMessage();
        DEFAULT_INSTANCE = style;
        LiteMessage.registerDefault(StyleMessage.class, style);
    }

    @Override
    public final Object dispatchMethod(int method, LiteMessage arg) {
        // Request codes are shifted down by one. Code 1 returns the byte 1, 3 the schema, 4 a new
        // instance, 5 a builder and 6 the default; any other code throws NullPointerException
        // through throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new StyleMessage();
            case 2:
                return new MessageSchema(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", StyleEntry.class});
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
