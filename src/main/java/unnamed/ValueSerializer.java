/*
 * Reads values from a decoder, writes them to an encoder, and describes their type.
 */
package unnamed;

public interface ValueSerializer {
    Object read(ValueDecoder decoder);

    void write(ValueEncoder encoder, Object obj);

    ValueDescriptor getTypeInfo();
}
