package unnamed;

public interface ValueSerializer {
    Object read(ValueDecoder decoder);

    void write(CoroutineBuilders encoder, Object obj);

    ValueDescriptor getTypeInfo();
}
