/*
 * Encodes and decodes StationStream objects as a seven-element structure. A static descriptor
 * lists the element names in index order, with id and url flagged false and the other five flagged
 * true. read fills locals by element index and passes them, together with a presence bitmask, to
 * the StationStream constructor. write always emits id and url, and emits each other element only
 * when it differs from its default or the encoder reports that it writes defaults.
 * childSerializers supplies the per-index codecs in the same order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StationStreamSerializer implements GeneratedCodec {
    public static final StationStreamSerializer INSTANCE;
    private static final TypeDescriptor descriptor;

    static {
        // The descriptor is given the singleton itself, so the instance has to exist before the
        // descriptor is built.
        StationStreamSerializer stationStreamSerializer = new StationStreamSerializer();
        INSTANCE = stationStreamSerializer;
        GeneratedTypeDescriptor typeDescriptor = new GeneratedTypeDescriptor("ru.evnotec.mobile.core.model.StationStream", stationStreamSerializer, 7);
        typeDescriptor.addElement("id", false);
        typeDescriptor.addElement("url", false);
        typeDescriptor.addElement("bitrate", true);
        typeDescriptor.addElement("type", true);
        typeDescriptor.addElement("isActive", true);
        typeDescriptor.addElement("isDefault", true);
        typeDescriptor.addElement("order", true);
        descriptor = typeDescriptor;
    }

    @Override
    public TypeDescriptor getTypeInfo() {
        return descriptor;
    }

    @Override
    public Object read(ValueDecoder decoder) {
        TypeDescriptor typeInfo = getTypeInfo();
        StructDecoder composite = decoder.beginStruct(typeInfo);
        String id = null;
        String url = null;
        String type = null;
        int order = 0;
        int bitrate = 0;
        boolean active = false;
        boolean isDefault = false;
        boolean decoding = true;
        // Each decoded element sets bit 1 << index, so the mask records which elements were
        // present. For example, a stream carrying only id, url and order yields 1 | 2 | 64 = 67.
        int bitMask = 0;

        while (decoding) {
            // Elements may arrive in any order, and a repeated index overwrites the earlier value.
            // -1 ends the loop, and any index outside 0 to 6 raises UnexpectedIndexException.
            int index = composite.nextIndex(typeInfo);
            switch (index) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    id = composite.readString(typeInfo, 0);
                    bitMask |= (1);
                    break;
                case 1:
                    url = composite.readString(typeInfo, 1);
                    bitMask |= (2);
                    break;
                case 2:
                    bitrate = composite.readInt(typeInfo, 2);
                    bitMask |= (4);
                    break;
                case 3:
                    type = composite.readString(typeInfo, 3);
                    bitMask |= (8);
                    break;
                case 4:
                    active = composite.readBoolean(typeInfo, 4);
                    bitMask |= (16);
                    break;
                case 5:
                    isDefault = composite.readBoolean(typeInfo, 5);
                    bitMask |= (32);
                    break;
                case 6:
                    order = composite.readInt(typeInfo, 6);
                    bitMask |= (64);
                    break;
                default:
                    throw new UnexpectedIndexException(index);
            }
        }

        // endStruct runs only after the decoder has signalled the end, so elements it never sent
        // keep their initial locals: null strings, 0 ints and false booleans.
        composite.endStruct(typeInfo);
        return new StationStream(bitMask, id, url, bitrate, type, active, isDefault, order);
    }

    @Override
    public void write(ValueEncoder encoder, Object obj) {
        StationStream value = (StationStream) obj;
        TypeDescriptor typeInfo = getTypeInfo();
        ValueEncoder output = encoder.beginStruct(typeInfo);
        String id = value.id;
        int order = value.order;
        boolean isDefault = value.isDefault;
        boolean isActive = value.isActive;
        String type = value.type;
        int bitrate = value.bitrate;
        output.writeStringElement(typeInfo, 0, id);
        output.writeStringElement(typeInfo, 1, value.url);
        // Defaults that are skipped unless writesDefaults is true: bitrate and order default to 0,
        // type to the empty string, isActive to true and isDefault to false. So an active stream's
        // isActive is omitted, while an inactive one is written.
        if (output.writesDefaults(typeInfo) || bitrate != 0) {
            output.writeIntElement(2, bitrate, typeInfo);
        }
        if (output.writesDefaults(typeInfo) || !Intrinsics.areEqual(type, "")) {
            output.writeStringElement(typeInfo, 3, type);
        }
        if (output.writesDefaults(typeInfo) || !isActive) {
            output.beginElement(typeInfo, 4);
            output.writeBoolean(isActive);
        }
        if (output.writesDefaults(typeInfo) || isDefault) {
            output.beginElement(typeInfo, 5);
            output.writeBoolean(isDefault);
        }
        if (output.writesDefaults(typeInfo) || order != 0) {
            output.writeIntElement(6, order, typeInfo);
        }
        output.endStruct(typeInfo);
    }

    @Override
    public ValueCodec[] childSerializers() {
        // Slots follow descriptor indices 0 to 6, and the two boolean slots share one BooleanCodec
        // reference.
        ValueCodec[] array = new ValueCodec[7];
        array[0] = StringCodec.INSTANCE;
        array[1] = StringCodec.INSTANCE;
        array[2] = IntCodec.INSTANCE;
        array[3] = StringCodec.INSTANCE;
        BooleanCodec booleanCodec = BooleanCodec.INSTANCE;
        array[4] = booleanCodec;
        array[5] = booleanCodec;
        array[6] = IntCodec.INSTANCE;
        return array;
    }
}
