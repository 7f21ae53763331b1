package converter;

import protect.runtime.ClassInitializer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ResponseConverterFactory extends Converter.Factory {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Retrofit asks each factory in turn; a null return passes the type to the next factory.
     * This one hands the body to the next converter, and answers null for an empty body.
     */
    @Override
    public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, Object> next = retrofit.nextResponseBodyConverter(this, type, annotations);
        return (Converter<ResponseBody, Object>) body -> body.contentLength() == 0 ? null : next.convert(body);
    }

    static {
        ClassInitializer.onInitialize(ResponseConverterFactory.class);
    }
}
