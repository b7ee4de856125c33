/*
 * Builds HTTP body converters. Each converter looks up a ValueSerializer for the requested type in
 * the shared serializer's format module and pairs it with that serializer. Request converters also
 * carry the configured content type.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class JsonConverterFactory extends ConverterFactory {
    public final ContentTypeSpec contentType;
    public final FormatSerializer serializer;

    public JsonConverterFactory(ContentTypeSpec contentType, FormatSerializer serializer) {
        this.contentType = contentType;
        this.serializer = serializer;
    }

    @Override
    public final Transformer requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, HttpServiceClient client) {
        // A null type or method annotation array throws NullPointerException here; parameter
        // annotations and client are not checked.
        type.getClass();
        methodAnnotations.getClass();
        return new RequestBodyAdapter(this.contentType, (ValueSerializer) SerializerLookup.find(this.serializer.format.module, type), this.serializer, (byte) 15);
    }

    @Override
    public final Transformer responseBodyConverter(Type type, Annotation[] annotations, HttpServiceClient client) {
        annotations.getClass();
        // The lookup result is cast unchecked, so a non-ValueSerializer result fails with
        // ClassCastException.
        return new ResponseBodyAdapter((ValueSerializer) SerializerLookup.find(this.serializer.format.module, type), this.serializer, (byte) 9);
    }
}
