package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry holding a cache of schemas per message class.
 */
public final class SchemaRegistry {

    public static final SchemaRegistry instance = new SchemaRegistry();
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();
    public final TaggedHolder schemaFactory = new TaggedHolder((byte) 2);

    /**
     * Returns the schema for a message class, building and caching it on the first request. A null
     * messageType is rejected before the cache is read.
     */
    public final CodecSchema schemaFor(Class messageType) {
        Class fullClass;
        CodecSchema lastPresentSchema;
        UnknownFieldsCodec unknownFields;
        ExtensionsCodec extensions;
        NullChecks.checkNotNull(messageType, "messageType");
        ConcurrentHashMap cache = this.schemaCache;
        // Fast path: a cached schema is returned without validating the class again.
        CodecSchema cachedSchema = (CodecSchema) cache.get(messageType);
        if (cachedSchema != null) {
            return cachedSchema;
        }
        Class messageClass = SchemaSupport.fullMessageClass;
        boolean isLite = LiteMessage.class.isAssignableFrom(messageType);
        // Lite classes pass. Any other class must extend fullMessageClass, but only when that
        // class is non-null.
        if (!isLite && (fullClass = SchemaSupport.fullMessageClass) != null && !fullClass.isAssignableFrom(messageType)) {
            Failures.badArgument("Message classes must extend GeneratedMessage or GeneratedMessageLite");
            return null;
        }
        MessageLayout layout = ((MessageLayoutFactory) this.schemaFactory.value).layoutFor(messageType);
        // Layout flag bit 2 selects a MessageSetLayoutSchema built from the default instance.
        // Every other layout gets a FieldLayoutSchema.
        if ((layout.flags & 2) == 2) {
            if (LiteMessage.class.isAssignableFrom(messageType)) {
                unknownFields = SchemaSupport.liteUnknownFields;
                ExtensionsCodec liteExtensions = ExtensionsCodecs.lite;
                MessageBase defaultInstance = layout.defaultInstance;
                lastPresentSchema = new MessageSetLayoutSchema(unknownFields, liteExtensions, defaultInstance);
            } else {
                UnknownFieldsCodec fullUnknownFields = SchemaSupport.fullUnknownFields;
                ExtensionsCodec fullExtensions = ExtensionsCodecs.full;
                // The full extensions codec can be absent. That case is reported as a state
                // failure instead of building a schema without it.
                if (fullExtensions == null) {
                    Failures.badState("Protobuf runtime is not correctly loaded.");
                    return null;
                }
                MessageBase defaultInstance = layout.defaultInstance;
                lastPresentSchema = new MessageSetLayoutSchema(fullUnknownFields, fullExtensions, defaultInstance);
            }
        } else if (LiteMessage.class.isAssignableFrom(messageType)) {
            InstanceFactory instanceFactory = InstanceFactories.lite;
            ListFieldHandler listFields = ListFieldHandlers.lite;
            unknownFields = SchemaSupport.liteUnknownFields;
            extensions = SyntaxKind.code(layout.syntax()) == 1 ? null : ExtensionsCodecs.lite;
            MapFieldHandler mapFields = MapFieldHandler.lite;
            lastPresentSchema = FieldLayoutSchema.create(layout, instanceFactory, listFields, unknownFields, extensions, mapFields);
        } else {
            InstanceFactory instanceFactory = InstanceFactories.full;
            ListFieldHandler listFields = ListFieldHandlers.full;
            UnknownFieldsCodec fullUnknownFields = SchemaSupport.fullUnknownFields;
            ExtensionsCodec fullExtensions;
            // Syntax code 1 takes no extensions codec, so the full codec is required only for
            // other syntaxes.
            if (SyntaxKind.code(layout.syntax()) != 1) {
                fullExtensions = ExtensionsCodecs.full;
                if (fullExtensions == null) {
                    Failures.badState("Protobuf runtime is not correctly loaded.");
                    return null;
                }
            } else {
                fullExtensions = null;
            }
            MapFieldHandler mapFields = MapFieldHandler.full;
            lastPresentSchema = FieldLayoutSchema.create(layout, instanceFactory, listFields, fullUnknownFields, fullExtensions, mapFields);
        }
        // Two threads can build a schema for the same class at once. putIfAbsent keeps whichever
        // was stored first, and both callers return that instance.
        CodecSchema existingSchema = (CodecSchema) cache.putIfAbsent(messageType, lastPresentSchema);
        if (existingSchema != null) {
            return existingSchema;
        }
        return lastPresentSchema;
    }
}
