package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class JsonConverterFactory extends ConverterFactory {
    public final ContentTypeSpec gson;
    public final FormatSerializer retrofit;

    public JsonConverterFactory(ContentTypeSpec gson, FormatSerializer retrofit) {
        this.gson = gson;
        this.retrofit = retrofit;
    }

    @Override
    public final Transformer requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] methodAnnotations, HttpServiceClient client) {
        type.getClass();
        methodAnnotations.getClass();
        FormatSerializer retrofit = this.retrofit;
        return new RequestBodyAdapter(this.gson, (ValueSerializer) SerializerLookup.find(((SerializationFormat) retrofit.format).module, type), retrofit, (byte) 15);
    }

    @Override
    public final Transformer responseBodyConverter(Type type, Annotation[] annotations, HttpServiceClient client) {
        annotations.getClass();
        FormatSerializer retrofit = this.retrofit;
        return new ResponseBodyAdapter((ValueSerializer) SerializerLookup.find(((SerializationFormat) retrofit.format).module, type), retrofit, (byte) 9);
    }
}
